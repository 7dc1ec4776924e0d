/*
 * Draws a circular progress ring whose sweep is currentCount divided by maxCount. The constructor
 * reads widths, counts, style and colours from the ProgressBarView attributes. onMeasure stores
 * the measured size in mWidth and mHeight, and onDraw uses them to place every arc 20 pixels
 * inside the view's edges. onDraw resets one shared Paint through initPaint and then draws either
 * a background circle with a solid arc, or a red-yellow-green sweep-gradient arc with a thick dot
 * at its head. Most setters store a value and request a redraw.
 */
package com.pelvelix.deliver.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.pelvelix.deliver.R;

@SuppressLint("DrawAllocation")
public class ProgressView extends View {

    // 进度条所占区间总数，与每个区间的颜色
    private static final int SECTION_COLOR_COUNT = 3;
    @SuppressWarnings("SpellCheckingInspection")
    private static final int[] SECTION_COLORS = {Color.RED, Color.YELLOW, Color.GREEN};
    // 进度条背景色
    private final int arcBgColor;
    /**
     * This is the divisor of the progress fraction in onDraw; the constructor replaces it with the
     * attribute value, which also defaults to 100.
     */
    private float maxCount = 100;
    /**
     * A single Paint is reused by every draw call; onDraw calls initPaint first because earlier
     * calls leave their colour and stroke width set on it.
     */
    private Paint mPaint = new Paint();
    /**
     * Written only in onMeasure and read in onDraw, so both sizes stay 0 until the first measure
     * pass.
     */
    private int mHeight;
    private int mWidth;
    private int mArcWith;       // 圆环宽度
    private int mEndPointWidth; // 头部风火轮宽度
    private int score;          // 分值
    private int mArcColor;      // 圆环颜色
    private float currentCount; // 当前进度
    private boolean mSimpleStyle; // 进度条风格,显示样式 true是简洁的 , false是带有梯度的风火轮样式

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 获取自定义属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarView);
        // These widths are read as plain integers and used directly as pixel stroke widths, with
        // no dp conversion.
        mArcWith = mTypedArray.getInteger(R.styleable.ProgressBarView_arcWidth, 15);   // 圆环宽度
        mEndPointWidth = mTypedArray.getInteger(R.styleable.ProgressBarView_endPointWidth, 30); // 头部风火轮宽度
        maxCount = mTypedArray.getInteger(R.styleable.ProgressBarView_maxCount, 100);   // 最大进度
        currentCount = mTypedArray.getInteger(R.styleable.ProgressBarView_currentCount, 0);  // 当前进度
        mSimpleStyle = mTypedArray.getBoolean(R.styleable.ProgressBarView_simpleStyle, false); // 进度条风格
        mArcColor = mTypedArray.getColor(R.styleable.ProgressBarView_arcColor, Color.BLACK); // 进度条颜色
        arcBgColor = mTypedArray.getColor(R.styleable.ProgressBarView_arcBgColor, Color.BLACK);
        // After recycle the TypedArray returns to the pool, so every attribute must be read before
        // this line.
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaint();
        /**
         * 计算最大外切矩形,调整了位置和大小
         */
        RectF rectBlackBg = new RectF(20, 20, mWidth - 20, mHeight - 20);
        // This full circle uses the transparent colour set by initPaint, so it leaves no visible
        // mark.
        canvas.drawArc(rectBlackBg, 90, 360, false, mPaint);
        mPaint.setColor(Color.BLACK);
        //设置风火轮百分比
        float precent = currentCount / maxCount;
        //设置渐变圆弧
        int colorCount = precent <= 0.6666667f?SECTION_COLOR_COUNT -1:SECTION_COLOR_COUNT;
        // 根据进度决定截取的颜色区间
        int[] colorsSection = new int[colorCount];
        System.arraycopy(SECTION_COLORS, 0, colorsSection, 0, colorCount);
        // 根据进度决定每种颜色占据的区间长度
        float section = maxCount / 3;
        float[] positionsSection = new float[colorCount];
        if (colorCount == 2){
            positionsSection[0] = 0f;
            positionsSection[1] = 1 - positionsSection[0];
        } else {
            // colorCount == 3
            positionsSection[0] = 0f;
            positionsSection[1] = section/currentCount;
            positionsSection[2] = 1 - positionsSection[0]*2;
        }
        positionsSection[positionsSection.length - 1] = 1f;

        // The fraction drives both styles, e.g. currentCount 50 with maxCount 100 gives 0.5, which
        // becomes a 180-degree sweep.
        if (mSimpleStyle) {
            /**
             * 简洁样式
             */
            int centre = getWidth() / 2;

            // 背景圆环
            mPaint.setColor(arcBgColor);
            mPaint.setStyle(Paint.Style.STROKE);// 设置画笔的样式
            mPaint.setStrokeWidth(mArcWith); // 设置画笔宽度
            mPaint.setAntiAlias(true);// 去掉锯齿
            // The centre uses half the width for both x and y, and the radius mWidth/2 - 20
            // matches the inset rect only when the view is square.
            canvas.drawCircle(centre,centre,mWidth/2-20,mPaint);
            mPaint.setColor(mArcColor);
            // 根据进度画圆弧
            float angle = 360 * precent;
            // Canvas angles run clockwise from 3 o'clock, so 272 starts just past 12 o'clock; e.g.
            // a 0.25 fraction sweeps 90 degrees and ends at 362, just past 3 o'clock.
            canvas.drawArc(rectBlackBg, 272, angle, false, mPaint);
        } else {

            /**
             * 画渐变弧形，即风火轮的外壳
             */
            Shader mShader = new SweepGradient(mWidth / 2, mHeight / 2, SECTION_COLORS, null);
            // With null positions the three colours are spread evenly around the circle; rotating
            // by -90 about the centre moves the gradient's start from 3 o'clock to the top, where
            // the arc begins.
            Matrix mMatrix = new Matrix();
            mMatrix.setRotate(-90, mWidth / 2, mHeight / 2);
            mShader.setLocalMatrix(mMatrix);
            mPaint.setStrokeWidth(mArcWith); // 设置画笔宽度
            //将画笔样式修改为Paint.Cap.ROUND;
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            // The paint keeps this shader for the head dot below, unless the near-complete branch
            // clears it.
            mPaint.setShader(mShader);
            /**
             * 设置圆弧
             * 参数1：记录圆弧的矩形
             * 参数2：圆弧的起始角度
             * 参数3：圆弧扫过的角度
             * 参数4：是否连接圆心
             * 参数5：Paint
             */
            canvas.drawArc(rectBlackBg, 272, 360 * precent, false, mPaint);
            // 风火轮的内壳
            mPaint.setStrokeWidth(mEndPointWidth);
            // The head angle is 272 plus the sweep, reduced by 360, which is 360·fraction − 88;
            // this test holds only when 360·fraction is 355 or more (about 98.6%), and then the
            // dot is painted solid green instead of taking the gradient colour.
            if ((360 * precent - 87) >= 268) {
                mPaint.setShader(null);
                mPaint.setColor(0xFF00FF00);
            }

            // A 0.1-degree sweep with a round cap and the wider mEndPointWidth stroke draws a dot
            // at the arc's end, e.g. at 0.5 the start is 180 − 88 = 92, the same point as 272 +
            // 180 = 452.
            canvas.drawArc(rectBlackBg, (360 * precent - 88), 0.1f, false, mPaint);

        }

    }

    // 初始化画笔
    private void initPaint() {
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(40);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);//圆角
        // Each onDraw starts from this transparent colour, 40-pixel stroke and round cap before
        // any branch changes them.
        mPaint.setColor(Color.TRANSPARENT);

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素).
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private int dipToPx(int dip) {
        // Worked example: 15 dp at density 2.0 gives 30 + 0.5 = 30.5, which the cast cuts to 30; a
        // negative dp subtracts 0.5 instead, so cutting toward zero still rounds.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // 注 float转int时直接截断小数部分,所以正数加0.5F,负数加-0.5F做四舍五入
        float px = dip * scale + (dip >= 0 ? 0.5F : -0.5F);
        return (int) px;
    }

    public int getScore() {
        return score;
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    public int getmArcWith() {
        return mArcWith;
    }

    /**
     * The m-prefixed setters store the value and call invalidate, so the next onDraw picks it up.
     */
    public void setmArcWith(int mArcWith) {
        this.mArcWith = mArcWith;
        invalidate();
    }

    public int getmEndPointWidth() {
        return mEndPointWidth;
    }

    public void setmEndPointWidth(int mEndPointWidth) {
        this.mEndPointWidth = mEndPointWidth;
        invalidate();
    }

    public boolean ismSimpleStyle() {
        return mSimpleStyle;
    }

    public void setmSimpleStyle(boolean mSimpleStyle) {
        this.mSimpleStyle = mSimpleStyle;
        invalidate();
    }

    public int getmArcColor() {
        return mArcColor;
    }

    public void setmArcColor(int mArcColor) {
        this.mArcColor = mArcColor;
        invalidate();
    }

    public void setScore(int score) {
        this.score = score;
        invalidate();
    }

    /**
     * This setter neither redraws nor re-clamps currentCount, so set the maximum before calling
     * setCurrentCount.
     */
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;

    }

    public void setCurrentCount(float currentCount) {
        // Values above maxCount are clamped, e.g. 130 with a maximum of 100 stores 100; values
        // below zero pass through unchanged. postInvalidate allows the call from a non-UI thread.
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        postInvalidate();
    }

    /**
     * The width takes the parent's size for both EXACTLY and AT_MOST, so wrap_content fills the
     * whole offered width.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int myWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);// 宽度的测量模式
        int myWidthSpecSize = MeasureSpec.getSize(widthMeasureSpec);// 宽度的大小
        int myHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);// 高度的测量模式
        int myHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec);// 高度的大小
        // 宽度值
        if (myWidthSpecMode == MeasureSpec.EXACTLY
                || myWidthSpecMode == MeasureSpec.AT_MOST) {
            // We were told how big to be
            mWidth = myWidthSpecSize;
        } else {
            // An UNSPECIFIED width gives a zero-width view, so onDraw's inset rect would then have
            // negative size.
            mWidth = 0;
        }
        // 高度值
        if (myHeightSpecMode == MeasureSpec.AT_MOST
                || myHeightSpecMode == MeasureSpec.UNSPECIFIED) {
            // A height of wrap_content (AT_MOST) or UNSPECIFIED falls back to 15 dp; only an
            // EXACTLY spec uses the size the parent gives.
            mHeight = dipToPx(15);
        } else {
            mHeight = myHeightSpecSize;
        }
        /** 保存测量宽度和测量高度 */
        setMeasuredDimension(mWidth, mHeight);

    }

}
