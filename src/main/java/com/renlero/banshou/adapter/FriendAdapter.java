/*
 * Shows family or friend entries as rows with a name, a round avatar loaded by Glide, a remark
 * action and a delete action. Rows come from the list passed in, which the adapter keeps by
 * reference. Each action is forwarded, with the row position, to one of two listener interfaces.
 * Both listeners are set through their setters and must be set before the user taps, because the
 * click handlers call them without a null check.
 */
package com.renlero.banshou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renlero.banshou.R;
import com.renlero.banshou.bean.ResponseFamily;
import com.renlero.banshou.util.SharePreUtils;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {

    private Context context;
    private List<ResponseFamily.FamilyBean> familyList;
    private onClickListener listener;
    private onDelClickListener delListener;
    private boolean idDel;

    public FriendAdapter(Context context,
                         List<ResponseFamily.FamilyBean> familyList) {
        idDel = true;
        this.context = context;
        // Kept by reference, so getItemCount and binding read whatever the list holds at that
        // moment.
        this.familyList = familyList;
    }

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }

    public void setDelOnClickListener(onDelClickListener delListener) {
        this.delListener = delListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself while the parent's layout
        // params still apply.
        View view = LayoutInflater.from(context).inflate(R.layout.friend_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The entry whose name equals the stored phone number (read with default "null") gets a
        // fixed label instead of its name; name must be non-null or equals throws.
        if (familyList.get(position).name.equals(SharePreUtils.getTel(context, "null"))) {
            holder.my_friend.setText("我的亲友");
        } else {
            holder.my_friend.setText(familyList.get(position).name);
        }
        // The image URL is the picture host setting (banshou.pics) plus the relative face_pic_url.
        // The placeholder shows while the image loads or if it fails.
        String picUrl = System.getProperty("banshou.pics", "http://203.0.113.10:8081/") + familyList.get(position).face_pic_url;
        Logger.d(picUrl);
        // dontAnimate puts the loaded image in place without a fade transition.
        Glide.with(context)
                .load(picUrl)
                .dontAnimate()
                .placeholder(R.drawable.noneticon)
                .into(holder.icon);
        holder.remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and reports the face_id of
                // that entry together with it.
                String faceId = familyList.get(position).face_id;
                listener.click(faceId, position);
            }
        });
        holder.tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the position is reported; removing the entry and notifying the adapter is
                // up to the listener.
                delListener.del(position);
                Logger.d(System.currentTimeMillis());


            }
        });
    }

    @Override
    public int getItemCount() {
        return familyList.size();
    }


    /**
     * Fields are package-private because the binding class assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.my_friend)
        TextView my_friend;
        @BindView(R.id.remark)
        TextView remark;

        @BindView(R.id.tv_del)
        TextView tvDel;

        @BindView(R.id.icon)
        CircleImageView icon;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated fields from view; each id must exist in friend_item.
            ButterKnife.bind(this, view);
        }

    }

    public interface onClickListener {
        void click(String id, int position);
    }

    public interface onDelClickListener {
        void del(int position);
    }
}
