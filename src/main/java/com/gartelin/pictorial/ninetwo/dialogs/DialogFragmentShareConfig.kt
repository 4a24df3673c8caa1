/*
 * Shows a bottom-sheet dialog with a photo's capture details from a DetailPageBean: device info,
 * an exposure line built from aperture, shutter and ISO, and focal length. setData stores the
 * bean, and initView reads it only once, from onViewCreated. So setData must be called before the
 * view is created, and a later call does not refresh the labels. Each row is hidden when its
 * source fields are empty.
 */
package com.gartelin.pictorial.ninetwo.dialogs

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.gartelin.base.BaseConstant
import com.gartelin.multilang.MultiLang
import com.gartelin.pictorial.R
import com.gartelin.pictorial.databinding.DialogImageConfigBinding
import com.gartelin.pictorial.ninetwo.haokanugc.beans.DetailPageBean
import com.gartelin.pictorial.ninetwo.haokanugc.comments.BaseBottomDialogFragment

class DialogFragmentShareConfig : BaseBottomDialogFragment() {
    private var _binding: DialogImageConfigBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null outside
     * that span.
     */
    private val binding get() = _binding!!

    /**
     * May stay null; every read uses a safe call, so a null bean hides the device, exposure and
     * focal rows.
     */
    private var mBean: DetailPageBean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogImageConfigBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.mTvCancel.setOnClickListener {
            dismiss()
        }
        initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before the dialog and its window are built.
        setStyle(STYLE_NORMAL, R.style.BottomDialogFeedShare)
    }

    private fun initView() {
        binding.mTvDevice.text =
            MultiLang.getString("qiCaiWithMaoHao", R.string.qiCaiWithMaoHao)

        binding.mEv.text =
            MultiLang.getString("baoGuangMaoHao", R.string.baoGuangMaoHao)

        binding.mFocal.text =
            MultiLang.getString("jiaoJuWithMaoHao", R.string.jiaoJuWithMaoHao)

        if (binding.mTvCameraInfo != null) binding.mTvCameraInfo.text = mBean?.cameraInfo

        // Hide the exposure row when there is no aperture, shutter or ISO to show
        if (TextUtils.isEmpty(mBean?.aperture) || "0" == mBean?.aperture) {
            if (TextUtils.isEmpty(mBean?.shutter) && (TextUtils.isEmpty(
                    mBean?.iso
                ) || "0" == mBean?.iso)
            ) {
                binding.mEVInfo.visibility = View.GONE
                binding.mEv.visibility = View.GONE
            }
        }

        if (TextUtils.isEmpty(mBean?.cameraInfo)) {
            binding.mTvDevice.visibility = View.GONE
            binding.mTvCameraInfo.visibility = View.GONE
        }

        if (TextUtils.isEmpty(mBean?.focalLength)) {
            binding.mFocal.visibility = View.GONE
            binding.mFocalInfo.visibility = View.GONE
        }

        val builder = StringBuilder()
        // Aperture and ISO count as missing when empty or "0", but shutter only when empty, so a
        // shutter of "0" is still shown.
        if (!TextUtils.isEmpty(mBean?.aperture) && "0" != mBean?.aperture) {
            builder.append(
                MultiLang.getStubText(
                    "exifTextAperture",
                    R.string.exifTextAperture,
                    mBean?.aperture
                )
            )
        }

        if (!TextUtils.isEmpty(mBean?.shutter)) {
            val shutterStr = MultiLang.getStubText(
                "exifTextExposureTime",
                R.string.exifTextExposureTime,
                mBean?.shutter
            )
            // The separator is added only when earlier text exists, so the line never starts with
            // a comma. Chinese gets a full-width comma. For example, aperture "2.8", no shutter
            // and ISO "100" give the aperture text, ", ", then the ISO text.
            if (!TextUtils.isEmpty(builder.toString())) {
                if (BaseConstant.sLanguageCode == "zh") {
                    builder.append("，")
                } else {
                    builder.append(", ")
                }
            }
            builder.append(shutterStr)
        }

        if (!TextUtils.isEmpty(mBean?.iso) && "0" != mBean?.iso) {
            val isoStr = MultiLang.getStubText(
                "exifISO",
                R.string.exifISO,
                mBean?.iso
            )
            if (!TextUtils.isEmpty(builder.toString())) {
                if (BaseConstant.sLanguageCode == "zh") {
                    builder.append("，")
                } else {
                    builder.append(", ")
                }
            }
            builder.append(isoStr)
        }

        // An empty builder can only occur when the exposure row was already hidden above.
        if (binding.mEVInfo != null) binding.mEVInfo.text = builder

        if (binding.mFocalInfo != null) binding.mFocalInfo.text = mBean?.focalLength
    }

    fun setData(bean: DetailPageBean?) {
        mBean = bean
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy, which is why binding
        // must not be used after this.
        _binding = null
    }


    override fun getPeekHeight(): Int {
        return 0
    }
}
