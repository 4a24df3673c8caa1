package com.gartelin.pictorial.ninetwo.events;

/*TagActivity通知上个页面已经完结*/
public class EventTagDataBack {
}
