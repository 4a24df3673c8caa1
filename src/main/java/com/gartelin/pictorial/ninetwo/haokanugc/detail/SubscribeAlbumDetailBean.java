/*
 * Response bean for a subscribe album's header: its name, description, colors and flags; albumId
 * is held as a String.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.detail;

import com.gartelin.netmodule.basebeans.BaseResultBody;

public class SubscribeAlbumDetailBean extends BaseResultBody {

    public String albumName;
    public String albumDesc;
    public String bgColor;
    public String updateDesc;

    public int followed;
    public int rangeFlag;
    public int identity;

    public String skipDesc;
    public String albumId;/*专辑ID*/

}
