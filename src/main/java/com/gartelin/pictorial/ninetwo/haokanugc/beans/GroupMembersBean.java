/*
 * A response body whose result list holds one GroupMemberBean per member of an album group. Both
 * classes expose getters only, so their values are read-only once the object has been built.
 */
package com.gartelin.pictorial.ninetwo.haokanugc.beans;

import com.gartelin.netmodule.basebeans.BaseResultBody;
import java.util.List;

/**
 * The members of an album group (JSON "result").
 */
public class GroupMembersBean extends BaseResultBody {
    private List<GroupMemberBean> result;

    public List<GroupMemberBean> getResult() {
        return result;
    }

    /**
     * Static nested, so it can be created without an enclosing GroupMembersBean instance.
     */
    public static class GroupMemberBean {
        private int userId;
        private String userName;
        private String userUrl;
        private String userSign;
        /** 1 for the group's owner. */
        private int isOwner;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserUrl() {
            return userUrl;
        }

        public String getUserSign() {
            return userSign;
        }

        public int getIsOwner() {
            return isOwner;
        }
    }
}
