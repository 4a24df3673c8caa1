package com.gartelin.pictorial.ninetwo.upload;

public enum UploadStatus {
    STATUS_WAITING,//等待执行
    STATUS_UPLOADING,//正在上传
    STATUS_UPLOAD_ERROR,//上传失败
    STATUS_UPLOAD_SUCCESS//上传成功
}
