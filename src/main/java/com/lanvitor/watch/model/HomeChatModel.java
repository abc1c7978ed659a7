/*
 * Chat message list that can serve both as a list item and as a network response. Each IModel
 * check returns a constant that reports no business error, no auth error, an empty message and a
 * non-null body. A failure therefore shows only through State, which stays -1 until a response
 * sets it.
 */
package com.lanvitor.watch.model;

import com.xiaochao.lcrapiddeveloplibrary.entity.MultiItemEntity;
import com.xiaochao.lcrapiddeveloplibrary.net.IModel;

import java.util.List;

public class HomeChatModel extends MultiItemEntity implements IModel {
    /**
     * LEFT and RIGHT are the two side values for placing a message row.
     */
    public static final int LEFT = 0;//左侧消息
    public static final int RIGHT = 1;//右侧消息

    public int State = -1;
    public List<ItemsBean> Items;

    /**
     * Always false, so callers see no business error through this check.
     */
    @Override
    public boolean isBizError() {
        return false;
    }

    @Override
    public boolean isAuthError() {
        return false;
    }

    @Override
    public String getErrorMsg() {
        return "";
    }

    @Override
    public boolean isNull() {
        return false;
    }

    public static class ItemsBean extends MultiItemEntity{

        public int FileId;
        public int SourceType;
        public int Type = -1;
        public String Content;
        public int Long;
        public String Avatar;
        /**
         * Created falls back to "1900-01-01" and Type to -1 when nothing sets them.
         */
        public String Created = "1900-01-01";
        public String IdentityID;
        public int UserId;
        public String FileUrl;
        public int Event;
        public String SerialNumber;
        public boolean IsRead;
        /**
         * isDelete and isPlay are boxed Booleans. They start as false, so unboxing them cannot hit
         * null unless they are set to null later.
         */
        public Boolean isDelete=false;
        public String VoiceTimeChange ="";
        public Boolean isPlay=false;
    }
}
