package co.mirinex.circleimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.mirinex.R;
import co.mirinex.linkryv2.ResourceStyleables;

/**
 * Draws the drawable inside a circle, with an optional border ring and drop shadow.
 */
public class CircularImageView extends ImageView {
    private Paint borderPaint;
    private Paint imagePaint;
    private Bitmap image;
    private int borderWidth;
    private int imageSize;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    /*
     * Main CircularImageView constructor
     */
    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        imagePaint = new Paint();
        imagePaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        // Indices 0 to 3 are read as border flag, border width, border colour and shadow flag.
        // Reordering CircularImageViewAttrs changes which attribute feeds which value.
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceStyleables.CircularImageViewAttrs, defStyle, 0);

        boolean hasBorder = a.getBoolean(0, true);
        if (hasBorder) {
            // Converts 4dp to whole pixels. At density 2.0, 4*2+0.5 = 8.5 casts to 8.
            int defBorderWidth = (int) (4 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            setBorderWidth(a.getDimensionPixelOffset(1, defBorderWidth));
            setBorderColor(a.getColor(2, Color.WHITE));
        }

        boolean hasShadow = a.getBoolean(3, false);
        if (hasShadow) {
            float blurRadius = 6;
            float xOffset = 0;
            float yOffset = 4;
            int shadowColour = Color.LTGRAY;
            // On older Android versions, setShadowLayer on shapes only renders with a software
            // layer.
            setLayerType(LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(blurRadius, xOffset, yOffset, shadowColour);
        }
        a.recycle();
    }

    public final void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        this.requestLayout();
        this.invalidate();
    }

    public final void setBorderColor(int borderColor) {
        // This check lets the setter run even before borderPaint has been created.
        if (borderPaint != null)
            borderPaint.setColor(borderColor);

        this.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Drawable d = getDrawable();

        Bitmap b;
        if (d == null) {
            b = null;
        } else if (d instanceof BitmapDrawable) {
            b = ((BitmapDrawable) d).getBitmap();
        } else {
            // Other drawables are rasterised at their intrinsic size on every draw. One without a
            // size, such as a plain colour, is rasterised at the canvas size.
            b = Bitmap.createBitmap(d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : canvas.getWidth(),
                    d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : canvas.getHeight(), Bitmap.Config.ARGB_8888);
            // Render other drawables into the new bitmap
            Canvas bitmapCanvas = new Canvas(b);
            d.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            d.draw(bitmapCanvas);
        }

        image = b;
        if (image != null) {

            // Important: Scale the image to fill the circle
            imageSize = canvas.getWidth();
            if (canvas.getHeight() < imageSize)
                imageSize = canvas.getHeight();

            Bitmap roundBitmap = Bitmap.createScaledBitmap(image, imageSize, imageSize, false);
            BitmapShader imageShader = new BitmapShader(roundBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            imagePaint.setShader(imageShader);

            // Draw circle with specified border and paint
            int circleCenterX = (imageSize - (borderWidth * 2)) / 2;
            int circleCenterY = circleCenterX;
            float borderRadius = ((imageSize - (borderWidth * 2)) / 2) + borderWidth - 4.0f;

            canvas.drawCircle(circleCenterX + borderWidth,
                    circleCenterY + borderWidth,
                    borderRadius,
                    borderPaint);

            // Drawn after the border, so only a ring borderWidth wide stays visible (46-38 = 8).
            canvas.drawCircle(circleCenterX + borderWidth,
                    circleCenterY + borderWidth,
                    ((imageSize - (borderWidth * 2)) / 2) - 4.0f,
                    imagePaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // imageSize is set only in onDraw, so an UNSPECIFIED width measures 0 before the first
        // draw. An UNSPECIFIED height takes the width, as the image is drawn as a circle.
        int width		= getMeasurement(widthMeasureSpec, imageSize);
        int height	= getMeasurement(heightMeasureSpec, width);

        int borderSize = 2;

        // Two extra pixels are added to the height, even when the height is EXACTLY given.
        setMeasuredDimension(width, (height + borderSize));
    }

    private int getMeasurement(int measureSpec, int preferred)
    {
        int specSize = MeasureSpec.getSize(measureSpec);

        int measurement = 0;

        switch(MeasureSpec.getMode(measureSpec))
        {
            case MeasureSpec.EXACTLY:
                // This means the width of this view has been given.
                measurement = specSize;
                break;
            // Uses the full limit, not the preferred size.
            case MeasureSpec.AT_MOST:
                // Take the size we were told to be.
                measurement = specSize;
                break;
            default:
                measurement = preferred;
                break;
        }

        return measurement;
    }
}
