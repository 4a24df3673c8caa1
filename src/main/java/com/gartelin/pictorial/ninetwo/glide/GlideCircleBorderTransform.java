/*
 * A Glide transformation that centre-crops the source to its largest square, paints that square as
 * a circle, and optionally strokes a ring just inside the edge. equals, hashCode and
 * updateDiskCacheKey all depend on border width and colour. Glide therefore keeps separate cached
 * results for each width and colour pair.
 */
package com.gartelin.pictorial.ninetwo.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Circle crop with a ring of the given width (px) and colour drawn inside its edge.
 */
public class GlideCircleBorderTransform extends BitmapTransformation {
    private static final String ID = "com.gartelin.pictorial.ninetwo.glide.GlideCircleBorderTransform";

    private final int borderWidth;
    private final int borderColor;

    public GlideCircleBorderTransform(Context context, int borderWidth, int borderColor) {
        // A negative width is clamped to 0, which means no ring is drawn.
        this.borderWidth = Math.max(0, borderWidth);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
        // The output side is the shorter source side, whatever outWidth and outHeight ask for. For
        // example, a 400x300 source gives size 300, dx 50 and dy 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int dx = (source.getWidth() - size) / 2;
        int dy = (source.getHeight() - size) / 2;
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The ARGB_8888 bitmap is marked as having alpha, so the corners outside the circle stay
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by -dx, -dy puts the centre of the source under the square. With dx
        // 50, source columns 50 to 349 fill the circle.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so its radius is pulled in by half the width to
            // keep the whole ring inside the bitmap. For size 300 and width 4, the radius is 148
            // and the ring covers 146 to 150.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleBorderTransform
                && ((GlideCircleBorderTransform) o).borderWidth == borderWidth
                && ((GlideCircleBorderTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // Mixes the class id, width and colour, so that transforms which are equal have equal
        // hashes.
        return ID.hashCode() * 31 * 31 + borderWidth * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // Width and colour are written as two 4-byte ints, filling the 8-byte buffer exactly.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array());
    }
}
