/*
 * Holds one post being prepared for upload: description, location, chosen images, mentioned
 * people, album tags and, for videos, trim points, local paths and upload flags. It moves three
 * ways: through a Parcel, with the Parcel constructor and writeToParcel sharing one field order;
 * out to the draft database via transformToDBData, which saves each image and keyword as its own
 * record and keeps only their comma-joined ids on the row; and back via the Context constructor,
 * which splits those id lists and loads each record. bitmap, isSelected and syncImageStorage are
 * neither parceled nor saved, so after either round trip they are null, true and false again.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gartelin.database.tables.DraftDBUploadBean;
import com.gartelin.database.tables.DraftImgBean;
import com.gartelin.netmodule.callbacks.onDataResponseListener;
import com.gartelin.pictorial.ninetwo.haokanugc.account.AtPersonKeyWordBean;
import com.gartelin.pictorial.ninetwo.managers.DraftUploadModel;

import java.util.ArrayList;
import java.util.List;

//保存草稿时，转成DraftDBUploadBean
public class UploadBean implements Parcelable {
        //只在内存中，传递bitmap使用
        public Bitmap bitmap;
        public String latlong;//12312.353431%65.56454
        public String addr;//北京西路(东门)
        public String poiTitle;//北京西路(东门)
        public String country;//中国
        public String province;//广东省
        public String city;//广州市
        public String county;//天河区
        public String desc = "";
        /**
         * imgList and extraKeyWord start empty, not null, because transformToDBData calls size()
         * on both; the Parcel constructor can replace them with null when null lists were written.
         */
        public List<SelectImgBean> imgList = new ArrayList<>();
        public List<AtPersonKeyWordBean> extraKeyWord = new ArrayList<>();
        public String draftId;
        public boolean isSelected = true;

        public String coverVideoUrl;//已经剪辑过的视频地址
        public long trimInPoint;
        public long trimOutPoint;
        public String videoLocalCoverUrl;//如果视频，则保存本地塞选的封面地址
        public String videoLocalUrl;//如果视频，则保存本地地址
        public String coverFileName;//如果视频，则保存服务器地址
        public boolean isMute;//是否静音
        public boolean isVideo;
        public boolean isVideoSuccess;//默认为false
        public boolean isImageCoverSuccess;//默认为false
        private boolean isVideoSquare;//视频是否为方格视频
        private float imgRatio;//图片的比例
        private String tagName;//发布的专辑标签
        /**
         * The default 2 lasts only for beans made with the no-arg constructor; the draft and
         * Parcel constructors both overwrite it.
         */
        private int workType = 2;//作品类型

        public String authority;
        public String albumIds; //专辑标签id 多个以逗号分割
        public UploadBean() {
        }

        public boolean isSyncImageStorage() {
                return syncImageStorage;
        }

        public void setSyncImageStorage(boolean syncImageStorage) {
                this.syncImageStorage = syncImageStorage;
        }

        private boolean syncImageStorage;//值为true代表数据是是添加的本地图片，并要同 步里面的图片到应用 存储

        public int getWorkType() {
                return workType;
        }

        public void setWorkType(int workType) {
                this.workType = workType;
        }

        public boolean isMute() {
                return isMute;
        }

        public void setMute(boolean mute) {
                isMute = mute;
        }

        public boolean isVideoSquare() {
                return isVideoSquare;
        }

        public void setVideoSquare(boolean videoSquare) {
                isVideoSquare = videoSquare;
        }

        public float getImgRatio() {
                return imgRatio;
        }

        public void setImgRatio(float imgRatio) {
                this.imgRatio = imgRatio;
        }

        public String getTagName() {
                return tagName;
        }

        public void setTagName(String tagName) {
                this.tagName = tagName;
        }

    //生成草稿
        public UploadBean(Context context, DraftDBUploadBean draftDBUploadBean){
                // Scalar fields copy straight across from the draft row; the row's imgList and
                // extraKeyWordList hold only comma-joined record ids, resolved into objects below.
                draftId=draftDBUploadBean.draftId;
                desc=draftDBUploadBean.desc;
                latlong=draftDBUploadBean.latlong;
                addr=draftDBUploadBean.addr;
                poiTitle=draftDBUploadBean.poiTitle;
                country=draftDBUploadBean.country;
                province=draftDBUploadBean.province;
                city=draftDBUploadBean.city;
                county=draftDBUploadBean.county;
                isVideo=draftDBUploadBean.isVideo;
                coverVideoUrl=draftDBUploadBean.coverVideoUrl;
                coverFileName=draftDBUploadBean.coverFileName;
                isImageCoverSuccess=draftDBUploadBean.isImageCoverSuccess;
                isVideoSuccess=draftDBUploadBean.isVideoSuccess;
                trimInPoint=draftDBUploadBean.trimInPoint;
                trimOutPoint=draftDBUploadBean.trimOutPoint;
                videoLocalCoverUrl=draftDBUploadBean.videoLocalCoverUrl;
                videoLocalUrl=draftDBUploadBean.videoLocalUrl;
                isMute=draftDBUploadBean.isMute;
                isVideoSquare=draftDBUploadBean.isVideoSquare;
                tagName=draftDBUploadBean.tagName;
                imgRatio = draftDBUploadBean.imgRatio;
                workType = draftDBUploadBean.workType;

                authority = draftDBUploadBean.authority;
                albumIds = draftDBUploadBean.albumIds;

                List<SelectImgBean> imgDataList=new ArrayList<>();
                // split(",") turns "a,,b" into three items with an empty middle one, which the
                // isEmpty check skips; an empty string gives one empty item and so no images.
                String[] imgListId=draftDBUploadBean.imgList.split(",");
                for (int i=0; i<imgListId.length; i++){
                        String imgId=imgListId[i];
                        if(!TextUtils.isEmpty(imgId)){
                                DraftImgBean draftImgBean=DraftUploadModel.getDraftImgBean(context, imgId);
                                // A missing image record asks for the whole draft to be removed by
                                // its id, yet the loop goes on and this bean is still built from
                                // the images that did load.
                                if(draftImgBean==null){
                                        deleteDBData(context, draftDBUploadBean.draftId);
                                }else {
                                        SelectImgBean selectImgBean=new SelectImgBean(draftImgBean);
                                        Uri imgUri=Uri.parse(selectImgBean.getImgUrl());
                                        // An image whose uri resolves to no path is dropped and
                                        // also triggers the draft removal; for ids a, b and c
                                        // where only b fails, imgList ends as a and c.
                                        if(isUriExists(context, imgUri)){
                                                imgDataList.add(selectImgBean);
                                        }else {
                                                deleteDBData(context, draftDBUploadBean.draftId);
                                        }
                                }
                        }
                }
                // imgList is replaced even when nothing loaded, so the result can be an empty
                // list; code that reads imgList.get(0), as UploadTaskImageBean does, needs at
                // least one image to have survived.
                imgList=imgDataList;

                List<AtPersonKeyWordBean> keyWordDataList=new ArrayList<>();
                String[] imgkeyWordId=draftDBUploadBean.extraKeyWordList.split(",");
                for (int i=0; i<imgkeyWordId.length; i++){
                        String keyWordId=imgkeyWordId[i];
                        if(!TextUtils.isEmpty(keyWordId)){
                                // Unlike images, every non-empty keyword id adds an entry, built
                                // from whatever getDraftPersonKeyWord returns for it, and a
                                // keyword lookup never triggers draft removal.
                                AtPersonKeyWordBean atPersonKeyWordBean=new AtPersonKeyWordBean(DraftUploadModel.getDraftPersonKeyWord(context, keyWordId));
                                keyWordDataList.add(atPersonKeyWordBean);
                        }
                }
                extraKeyWord=keyWordDataList;

        }

        private void deleteDBData(Context context, String draftId) {
                // Every callback of the listener is empty, so neither success nor failure of the
                // removal reaches this bean or its caller.
                DraftUploadModel.removeDraftUploadData(context, draftId, new onDataResponseListener<Object>() {
                        @Override
                        public void onDataSucess(Object votesModel) {

                        }

                        @Override
                        public void onNetError() {

                        }

                        @Override
                        public void onDataFailed(String errorResult) {

                        }

                        @Override
                        public void onDataEmpty() {

                        }

                        @Override
                        public void onBegin() {

                        }
                });
        }

        // 只要能解析出非空路径即视为存在
        private boolean isUriExists(Context context, Uri fileUri) {
                if (null == fileUri) {
                        return false;
                }
                String path = null;
                String scheme = fileUri.getScheme();
                // With no scheme, such as a bare absolute path, or with a file: scheme, the uri's
                // path alone decides; the file itself is never opened or checked on disk.
                if (scheme == null) {
                        path = fileUri.getPath(); // 绝对路径
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                        path = fileUri.getPath();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {

                        Cursor cursor;
                        // For content: uris the media store DATA column of the first row is read;
                        // no row, no such column or a null value leaves path null.
                        cursor = context.getContentResolver().query(fileUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
                        if (cursor != null) {
                                if (cursor.moveToFirst()) {
                                        int columnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                                        if (columnIndex > -1) {
                                                path = cursor.getString(columnIndex);
                                        }
                                }
                                // The cursor is closed whether or not a row was found.
                                cursor.close();
                        }
                }
                // Any other scheme, http for example, never sets path, so the result is false.
                return (path != null && !TextUtils.isEmpty(path));
        }



        protected UploadBean(Parcel in) {
                // Reads in exactly the order writeToParcel writes; a change in order or type on
                // one side shifts every later field on the other.
                desc = in.readString();
                // A list written as null reads back as null rather than empty, since
                // writeTypedList marks null and createTypedArrayList returns null for that mark.
                imgList = in.createTypedArrayList(SelectImgBean.CREATOR);
                draftId = in.readString();
                extraKeyWord = in.createTypedArrayList(AtPersonKeyWordBean.CREATOR);
                latlong = in.readString();
                addr = in.readString();
                poiTitle = in.readString();
                country = in.readString();
                province = in.readString();
                city = in.readString();
                county = in.readString();
                // Booleans travel as one byte each, 1 for true and 0 otherwise; any non-zero byte
                // reads back as true.
                isVideo = in.readByte() != 0;
                coverVideoUrl = in.readString();
                coverFileName = in.readString();
                isImageCoverSuccess = in.readByte() != 0;
                isVideoSuccess = in.readByte() != 0;
                trimInPoint = in.readLong();
                trimOutPoint = in.readLong();
                videoLocalCoverUrl =in.readString();
                videoLocalUrl = in.readString();
                isMute = in.readByte() != 0;
                isVideoSquare = in.readByte() != 0;
                tagName = in.readString();
                imgRatio = in.readFloat();
                workType = in.readInt();
                authority = in.readString();
                albumIds = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(desc);
                // writeTypedList writes each element through its own writeToParcel, so
                // SelectImgBean and AtPersonKeyWordBean must stay Parcelable with CREATORs that
                // read what they write.
                dest.writeTypedList(imgList);
                dest.writeString(draftId);
                dest.writeTypedList(extraKeyWord);
                dest.writeString(latlong);
                dest.writeString(addr);
                dest.writeString(poiTitle);
                dest.writeString(country);
                dest.writeString(province);
                dest.writeString(city);
                dest.writeString(county);
                dest.writeByte((byte) (isVideo ? 1 : 0));
                dest.writeString(coverVideoUrl);
                dest.writeString(coverFileName);
                dest.writeByte((byte) (isImageCoverSuccess ? 1 : 0));
                dest.writeByte((byte) (isVideoSuccess ? 1 : 0));
                dest.writeLong(trimInPoint);
                dest.writeLong(trimOutPoint);
                dest.writeString(videoLocalCoverUrl);
                dest.writeString(videoLocalUrl);
                dest.writeByte((byte) (isMute ? 1 : 0));
                dest.writeByte((byte) (isVideoSquare ? 1 : 0));
                dest.writeString(tagName);
                dest.writeFloat(imgRatio);
                dest.writeInt(workType);
                dest.writeString(authority);
                dest.writeString(albumIds);
        }

        @Override
        public int describeContents() {
                // 0 means no file descriptors are among the written values.
                return 0;
        }

        /**
         * CREATOR is the static field Android's Parcelable mechanism uses to rebuild an UploadBean
         * from a parcel, here through the protected constructor.
         */
        public static final Creator<UploadBean> CREATOR = new Creator<UploadBean>() {
                @Override
                public UploadBean createFromParcel(Parcel in) {
                        return new UploadBean(in);
                }

                @Override
                public UploadBean[] newArray(int size) {
                        return new UploadBean[size];
                }
        };


        //保存草稿时，转成DB
        public DraftDBUploadBean transformToDBData(Context context){
                // Builds the draft row but, as side effects, stores each image and keyword as its
                // own record and rewrites their ids on this bean; the row itself is only returned,
                // not stored.
                DraftDBUploadBean bean=new DraftDBUploadBean();
                bean.draftId=draftId;
                bean.desc=desc;
                bean.latlong=latlong;
                bean.addr=addr;
                bean.poiTitle=poiTitle;
                bean.country=country;
                bean.province=province;
                bean.city=city;
                bean.county=county;
                bean.isVideo=isVideo;
                bean.coverVideoUrl=coverVideoUrl;
                bean.coverFileName=coverFileName;
                bean.isImageCoverSuccess=isImageCoverSuccess;
                bean.isVideoSuccess=isVideoSuccess;
                bean.trimInPoint=trimInPoint;
                bean.trimOutPoint=trimOutPoint;
                bean.videoLocalCoverUrl=videoLocalCoverUrl;
                bean.videoLocalUrl=videoLocalUrl;
                bean.isMute=isMute;
                bean.isVideoSquare=isVideoSquare;
                bean.tagName=tagName;
                bean.imgRatio=imgRatio;
                bean.workType=workType;
                bean.authority=authority;
                bean.albumIds=albumIds;

                StringBuilder stringBuilder = new StringBuilder();
                for(int i = 0; i < imgList.size(); ++i) {
                        SelectImgBean selectImgBean=imgList.get(i);
                        // Each image's id becomes the value generateDraftrResId returns for its
                        // old id, and that same new id goes both into the row's list and into the
                        // stored record, keeping the two in step; the new id stays on this bean's
                        // SelectImgBean, so a later save starts from it.
                        selectImgBean.setId(DraftUploadModel.generateDraftrResId(selectImgBean.getId())) ;
                        // Only the last id gets no comma after it: ids a, b, c give "a,b,c"; an
                        // empty list gives "", which the Context constructor splits into one empty
                        // item and so reads back as no images.
                        if(i == imgList.size() - 1) {
                                stringBuilder.append(selectImgBean.getId());
                        } else {
                                stringBuilder.append(selectImgBean.getId());
                                stringBuilder.append(",");
                        }
                        // Each image record is stored as soon as its id is set, before the row
                        // exists in storage.
                        DraftUploadModel.addDraftImgBeanData(context, selectImgBean.transformToDBData());
                }
                bean.imgList=stringBuilder.toString();

                StringBuilder keyWordBuilder = new StringBuilder();
                for(int i = 0; i < extraKeyWord.size(); ++i) {
                        AtPersonKeyWordBean atPersonKeyWordBean=extraKeyWord.get(i);
                        // Keywords follow the same scheme: new id, comma-joined list without a
                        // trailing comma, and one stored keyword record per entry.
                        atPersonKeyWordBean.setId(DraftUploadModel.generateDraftrResId(atPersonKeyWordBean.getId()));
                        if(i == extraKeyWord.size() - 1) {
                                keyWordBuilder.append(atPersonKeyWordBean.getId());
                        } else {
                                keyWordBuilder.append(atPersonKeyWordBean.getId());
                                keyWordBuilder.append(",");
                        }
                        DraftUploadModel.addDraftPersonKeyWordData(context, atPersonKeyWordBean.transformToDBData());
                }
                bean.extraKeyWordList=keyWordBuilder.toString();
                return bean;
        }
}
