/*
 * Draws a round progress indicator whose size comes from the view's width alone. The circle, ring
 * and text are laid out in a width-by-width square. setProgress clamps the value and asks for a
 * redraw, and onDraw picks one of three looks: completed at 100, empty at 0, or partial with an
 * arc. Each pass paints a filled disc, then the ring, then the percentage text.
 */
package com.jalsania.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class RoundProgressBar extends View {

    /**
     * 当前进度
     */
    private int progress = 100;

    private int viewWidth;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The height is never read, so a view taller or shorter than it is wide still draws a
        // width-sized circle.
        viewWidth = getWidth();

        Paint paint = new Paint();
        paint.setAntiAlias(true);  //消除锯齿
        if (progress == 100) {
            paint.setColor(Color.parseColor("#38c56d"));
            canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2,
                    paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2,
                    paint);
        }

        paint = new Paint();
        paint.setAntiAlias(true);  //消除锯齿
        // The ring is an eighth of the width, and the oval is inset by half the stroke so the
        // stroke stays inside the view. A width of 160 gives a 20-pixel ring and an oval from 10
        // to 150.
        int ringWidth = viewWidth / 8;
        int r2 = ringWidth / 2;
        RectF oval1 = new RectF(r2, r2, viewWidth - r2, viewWidth - r2);  //用于定义的圆弧的形状和大小的界限

        if (progress == 100) {

            paint.setColor(Color.parseColor("#2aba66"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            canvas.drawArc(oval1, 0, 360, false, paint);  //绘制外圈

        } else if (progress == 0) {

            paint.setColor(Color.parseColor("#fbe1b8"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ringWidth);
            canvas.drawArc(oval1, 0, 360, false, paint);  //绘制外圈

        } else {
            paint.setStrokeWidth(ringWidth);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.parseColor("#fbe1b8"));
            canvas.drawArc(oval1, 0, 360, false, paint);  //绘制外圈
            // Progress becomes a sweep angle: 25 gives 90 degrees.
            float angle = (float) (360 * (1.0d * progress / 100));
            paint.setColor(Color.parseColor("#ff842f"));
            // Starts at 90 degrees, the bottom of the circle, since Android measures angles
            // clockwise from the right. The sweep runs clockwise from there over the full-ring
            // background.
            canvas.drawArc(oval1, 90, angle, false, paint);  //绘制进度
            paint.setColor(Color.WHITE);
        }


        paint = new Paint();
        if (progress == 100) {
            paint.setColor(Color.WHITE);
            paint.setTextSize(viewWidth / 4);
            paint.setTypeface(Typeface.DEFAULT_BOLD); //粗体
            String text = progress + "%";
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            // The percentage baseline sits on the vertical centre, so the text is drawn above the
            // middle and leaves room for the second line.
            canvas.drawText(text, (viewWidth - textWidth) / 2, viewWidth / 2, paint);

            String text2 = "已完成";
            rect = new Rect();
            // These bounds are taken at the width/4 text size before switching to width/7. The
            // second baseline therefore sits one large-text height below the centre.
            paint.getTextBounds(text2, 0, text2.length(), rect);
            textWidth = rect.width();
            textHeight = rect.height();
            paint.setTextSize(viewWidth / 7);
            int text2Width = (int) paint.measureText(text2);

            canvas.drawText(text2, (viewWidth - text2Width) / 2, textHeight + viewWidth / 2, paint);

        } else if (progress == 0) {
            paint.setColor(Color.parseColor("#ffa82f"));
            paint.setTypeface(Typeface.DEFAULT_BOLD); //粗体
            paint.setTextSize(viewWidth / 4);
            String text = progress + "%";
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            // Setting the baseline to half of width plus text height centres the glyphs
            // vertically: a width of 160 and a height of 30 give a baseline of 95.
            canvas.drawText(text, (viewWidth - textWidth) / 2, (viewWidth + textHeight) / 2, paint);

        } else {
            paint.setColor(Color.parseColor("#ffa82f"));
            paint.setTypeface(Typeface.DEFAULT_BOLD); //粗体
            paint.setTextSize(viewWidth / 4);
            String text = progress + "%";
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int textWidth = rect.width();
            int textHeight = rect.height();
            canvas.drawText(text, (viewWidth - textWidth) / 2, (viewWidth + textHeight) / 2, paint);
        }

    }

    /**
     * 设置进度
     *
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
        // Values outside 0 to 100 are clamped, so 150 draws as complete and -5 as empty.
        if (this.progress > 100) {
            this.progress = 100;
        }
        if (this.progress < 0) {
            this.progress = 0;
        }
        postInvalidate();  // 可在非UI线程中刷新

    }

}
