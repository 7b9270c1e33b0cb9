/*
 * A full-screen popup with two buttons whose labels depend on a type code. Type 1 gives exit and
 * cancel; any other value gives take-photo and choose-from-album. The constructor inflates the
 * layout, configures the window, then sends both button clicks to one OnItemClickListener, which
 * tells the buttons apart by the clicked view. Lifting a finger in the dimmed area above the
 * button panel dismisses the window.
 */
package com.renlero.banshou.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseApplication;

/**
 *
 * 拍照或选择相册（或退出确认）的弹出框
 */

public class MyPupView extends PopupWindow implements View.OnClickListener{
    private View pupview;

    private void init(Context context, int type){
        pupview = LayoutInflater.from(context).inflate(R.layout.window_pup, null);
        yesButton = pupview.findViewById(R.id.yes);
        noButton = pupview.findViewById(R.id.no);
        // Any value other than 1, including 0, falls to the camera and album labels and also
        // recolors the first button.
        if (type ==1 ) {
            yesButton.setText("退出");
            noButton.setText("取消");
        }
        else{
            yesButton.setText("拍照");
            yesButton.setTextColor(BaseApplication.getAppContext().getResources().getColor(R.color.textColor));
            noButton.setText("从相册选择");
        }
    }

    /**
     * Assigned in init, so the constructor must call init before it attaches click listeners.
     */
    Button yesButton,noButton;
    public MyPupView(Context context, int type){
        super(context);
        init(context, type);
        setPupWindow();
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    private void setPupWindow() {
        setContentView(pupview);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup takes key and touch input itself, so the back key can dismiss it.
        setFocusable(true);
        setAnimationStyle(R.style.pupstyle);
        // The translucent black background dims the screen behind the full-size popup.
        ColorDrawable cd = new ColorDrawable(0x55000000);
        this.setBackgroundDrawable(cd);
        pupview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top is read on every touch, so layout changes are picked up. Only a
                // finger-up above that edge dismisses, and returning true consumes every touch on
                // the content.
                int top = pupview.findViewById(R.id.ll_pup).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    if(y<top)
                        dismiss();
                }
                return true;
            }
        });
    }

    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks made before a listener is set are dropped; the listener receives the button view
        // so it can compare ids.
        if(listener!= null){
            listener.setItemClick(view);
        }
    }

    public interface OnItemClickListener{
        void setItemClick(View view);
    }

}
