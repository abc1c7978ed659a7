package com.lanvitor.watch.adapter;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvitor.watch.R;
import com.lanvitor.watch.model.HomeChatModel;
import com.lanvitor.watch.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;

import java.util.List;

/**
 * Chat rows: this user's messages on the right, the watch's and other members' on the left. A voice
 * row (Type 1) shows its length, and an unread dot until it is played; in edit mode each row shows its
 * isDelete selection.
 */
public class HomeChatAdapter extends BaseQuickAdapter<HomeChatModel.ItemsBean> {
    public boolean isEdit = false;
    private final int userId;

    public HomeChatAdapter(int layoutResId, List<HomeChatModel.ItemsBean> data, int userId) {
        super(layoutResId, data);
        this.userId = userId;
    }

    /** HomeChatModel.RIGHT for a message this user sent from the app, else LEFT. */
    public int side(HomeChatModel.ItemsBean item) {
        return item.SourceType == 2 && item.UserId == userId ? HomeChatModel.RIGHT : HomeChatModel.LEFT;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChatModel.ItemsBean item) {
        boolean right = side(item) == HomeChatModel.RIGHT;
        boolean voice = item.Type == 1;
        helper.setText(R.id.chat_time_tv, ToolsClass.getStringToCal(item.Created))
                .setVisible(R.id.chat_select_iv, isEdit)
                .setImageResource(R.id.chat_select_iv, item.isDelete ? R.mipmap.circle_selected : R.mipmap.circle_noseleted)
                .setVisible(R.id.chat_left_iv, !right)
                .setVisible(R.id.chat_right_iv, right)
                .setVisible(R.id.chat_unread_tv, voice && !right && !item.IsRead)
                .setText(R.id.chat_content_tv, voice
                        ? mContext.getString(item.isPlay ? R.string.chat_voice_playing : R.string.chat_voice, item.Long)
                        : item.Content);
        helper.<TextView>getView(R.id.chat_content_tv).setBackgroundColor(right ? 0xFFC8E6C9 : Color.WHITE);
        helper.<LinearLayout>getView(R.id.chat_bubble_ll).setGravity((right ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        Glide.with(mContext)
                .load(item.Avatar)
                .error(R.mipmap.head_default_icon)
                .into(helper.<ImageView>getView(right ? R.id.chat_right_iv : R.id.chat_left_iv));
    }
}
