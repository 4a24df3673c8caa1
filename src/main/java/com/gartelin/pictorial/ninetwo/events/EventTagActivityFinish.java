package com.gartelin.pictorial.ninetwo.events;

/*通知话题页面关闭*/
public class EventTagActivityFinish {
}
