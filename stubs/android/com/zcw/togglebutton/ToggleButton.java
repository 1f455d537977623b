// Stand-in for zcweng's ToggleButton library (com.zcw.togglebutton.ToggleButton), written from the app's calls (not from the library's source).
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for zcweng's ToggleButton (not served), written from the app's calls: the
 * (Context, AttributeSet) constructor, setOnToggleChanged(OnToggleChanged), setToggleOn(),
 * setToggleOff(). A switch drawn as a rounded track with a round knob. A click toggles it and
 * tells the listener; toggle()/toggleOn()/toggleOff() do the same from code, while
 * setToggleOn()/setToggleOff() only set the state.
 */
public class ToggleButton extends View {

    /** Told of every change made by a click or by toggle()/toggleOn()/toggleOff(). */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.parseColor("#4ebb7f");
    private static final int OFF_BORDER_COLOR = Color.parseColor("#dadbda");
    private static final int OFF_COLOR = Color.parseColor("#ffffff");
    private static final int SPOT_COLOR = Color.parseColor("#ffffff");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.listener = onToggleChanged;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void toggle() {
        if (toggleOn) {
            toggleOff();
        } else {
            toggleOn();
        }
    }

    public void toggleOn() {
        setToggleOn();
        if (listener != null) {
            listener.onToggle(true);
        }
    }

    public void toggleOff() {
        setToggleOff();
        if (listener != null) {
            listener.onToggle(false);
        }
    }

    /** Sets the state to on without telling the listener. */
    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    /** Sets the state to off without telling the listener. */
    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (50 * density), widthMeasureSpec);
        int height = resolveSize((int) (30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        float border = Math.max(1f, height / 15f);
        rect.set(0, 0, width, height);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (!toggleOn) {
            rect.set(border, border, width - border, height - border);
            paint.setColor(OFF_COLOR);
            canvas.drawRoundRect(rect, radius - border, radius - border, paint);
        }
        float knobX = toggleOn ? width - radius : radius;
        paint.setColor(toggleOn ? ON_COLOR : OFF_BORDER_COLOR);
        canvas.drawCircle(knobX, radius, radius, paint);
        paint.setColor(SPOT_COLOR);
        canvas.drawCircle(knobX, radius, radius - border, paint);
    }
}
