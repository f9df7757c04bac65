/*
 * Draws a floor-plan table as a button whose background, rotation and centred number come from a
 * TableDto. setTable picks the rect or oval drawable, turns square tables about their top-left
 * corner by the table's angle, stores the table number as text and wires clicks to
 * OrderHost.onTableClick. onDraw paints that text over the normal button drawing only while
 * setShowText(true) is in effect and the text is non-empty.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.mirotra.customer.core.common.misc.OrderHost;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class TableButton extends AppCompatButton {
    private TableDto mTable;
    private String mText;
    private boolean mShowText;
    private Paint textPaint = new Paint();
    private final float mFontDescent;

    public TableButton(Context context) {
        this(context, null);
    }

    public TableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textPaint.setColor(getResources().getColor(R.color.text_on_background_secondary));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(context.getResources().getDimension(R.dimen.text_xxxsmall_12));
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Read once here because the paint's text size is fixed above. onDraw adds it to the
        // vertical centre.
        mFontDescent = textPaint.getFontMetrics().descent;

        // Keeps onDraw being called, so the number overlay is painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mShowText && !TextUtils.isEmpty(mText)) {
            // The baseline is the centre plus the descent. For example, a height of 80 and a
            // descent of 3 give y = 43.
            canvas.drawText(mText, canvas.getWidth() / 2f, canvas.getHeight() / 2f + mFontDescent, textPaint);
        }
    }

    public void setShowText(boolean showText) {
        if (mShowText == showText) {
            return;
        }

        mShowText = showText;
        invalidate();
    }

    public void setTable(TableDto table, OrderHost callback) {
        this.mTable = table;

        if (mTable != null) {
            mText = String.valueOf(table.number);
            if (mTable.tableType == TableDto.TableType.SQUARE) {
                setBackgroundResource(R.drawable.btn_table_rect);

                // The pivot at 0,0 makes the turn happen about the top-left corner. The pivot and
                // rotation are left alone when the angle already matches.
                if (getRotation() != mTable.angle) {
                    setPivotX(0);
                    setPivotY(0);
                    setRotation(mTable.angle);
                }
            } else {
                setBackgroundResource(R.drawable.btn_table_oval);
                setRotation(0);
            }
        } else {
            mText = null;
        }

        // With a null callback, any listener from an earlier call stays in place.
        if (callback != null) {
            setOnClickListener(v -> callback.onTableClick(this, table));
        }

        invalidate();
    }
}
