/*
 * An EditText that shows a clear icon at its right edge only while it has focus and holds text,
 * and empties the text when that icon is tapped. The focus and text-change callbacks both show or
 * hide the icon through setClearIconVisible. They share the hasFocus flag, so typing shows the
 * icon only while the field is focused. Touch handling checks whether a finger lifts inside the
 * icon's area. A static helper builds a horizontal shake animation the field can play on itself.
 */
package com.renlero.banshou.View;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.renlero.banshou.R;
import com.renlero.banshou.base.BaseApplication;
import com.renlero.banshou.util.DensityUtil;

public class ClearEditText extends AppCompatEditText implements TextWatcher,View.OnFocusChangeListener{
    private Drawable mClearDrawable;    // 一开始获得的 DrawableRight
    private Context context;
    public ClearEditText(Context context) {
        this(context, null);
    }
    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }
    /**
     * The other two constructors delegate here, so init runs once per instance however the view is
     * created.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        mClearDrawable = getCompoundDrawables()[2];     // 获取 DrawableRight 或许没有设置所以有可能为 null

        if (mClearDrawable == null) {           // 一开始如果没有设置 DrawableRight 就设置为默认的图片
            mClearDrawable = getResources().getDrawable(R.drawable.del_edit);
        }
        // setCompoundDrawables draws a drawable at its current bounds, so the icon needs explicit
        // bounds; here it is an 18dp square.
        mClearDrawable.setBounds(0, 0, DensityUtil.dp2px(BaseApplication.getAppContext(), 18),
                DensityUtil.dp2px(BaseApplication.getAppContext(), 18));

        setClearIconVisible(false);             // 默认设置隐藏图标
        setOnFocusChangeListener(this);         // 设置焦点改变的监听
        addTextChangedListener(this);           //设置输入框里面内容发生改变的监听
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up event is checked, and every event still goes to super, so normal
        // cursor and focus handling keep working.
        if (mClearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Example: width 300, total right padding 60, plain right padding 10 gives a hit strip
            // of x in (240, 290), the area taken by the right drawable.
            int x = (int) event.getX();
            // 判断触摸点是否在水平范围内
            boolean isInnerWidth = (x > (getWidth() - getTotalPaddingRight())) &&
                    (x < (getWidth() - getPaddingRight()));
            // 获取删除图标的边界，返回一个Rect对象
            Rect rect = mClearDrawable.getBounds();
            // 获取删除图标的高度
            int height = rect.height();
            // Example: view height 48 and icon height 18 give distance 15, so y must fall in (15,
            // 33).
            int y = (int) event.getY();
            // 计算图标底部到控件底部的距离
            int distance = (getHeight() - height) / 2;
            // 判断触摸点是否在竖直范围内(可能会有点误差)
            // 触摸点的纵坐标在distance到（distance+图标自身的高度）之内，则视为点中删除图标
            boolean isInnerHeight = (y > distance) && (y < (distance + height));
            // Clearing the text fires onTextChanged, which hides the icon while the field is
            // focused.
            if (isInnerHeight && isInnerWidth) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
    /**
     * Only the right slot is replaced; left, top and bottom keep whatever is set now, and null
     * removes the icon.
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
    /**
     * Set by onFocusChange and read by onTextChanged; it starts false, so text set before the
     * first focus does not show the icon.
     */
    private boolean hasFocus;
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The icon follows emptiness: it appears with the first character and goes away when the
        // text is cleared.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void afterTextChanged(Editable s) {}
    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        this.startAnimation(shakeAnimation(5));
    }
    /**
     * CycleInterpolator maps time through a sine, so the 10px offset swings between -10 and +10
     * px; 5 cycles over 1000ms make each back-and-forth 200ms.
     */
    public static Animation shakeAnimation(int cycleTimes){
        Animation translateAnimation = new TranslateAnimation(0,10.0f,0,0);
        translateAnimation.setInterpolator(new CycleInterpolator(cycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
