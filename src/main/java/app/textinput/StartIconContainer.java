/*
 * Builds the start-side strip of a TextInputLayout: an optional checkable start icon followed by
 * optional prefix text, laid out horizontally. The constructor reads the tint, icon, size, scale
 * type and prefix settings from the styled attribute array, sets the visibilities and then adds
 * both views. The container stays GONE unless the icon is visible or prefix text is set and not
 * hidden. Visibility changes all pass through updateVisibility, which also calls
 * textInputLayout.r(), and the prefix's padding is re-derived from the layout's edit text after
 * every measure. getTotalWidth sums the container's start padding, the prefix view's start padding
 * and, when the icon is shown, its measured width plus end margin.
 */
package app.textinput;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TintTypedArray;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.talsarix.photo.slideshow.love.video.heart.effects.R;

import compat.MarginLayoutParamsHelper;
import compat.ViewHelper;
import resources.ResourceUtils;
import views.ViewUtil;
import widgetcompat.TextAppearanceHelper;

@SuppressLint("ViewConstructor")
public final class StartIconContainer extends LinearLayout {
    public final AppCompatTextView prefixTextView;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;

    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;

    public View.OnLongClickListener startIconLongClickListener;
    public CharSequence prefixText;

    public ImageView.ScaleType startIconScaleType;
    /**
     * When true, the prefix stays GONE even while prefixText is set; only updateVisibility reads
     * it.
     */
    public boolean prefixHidden;
    /**
     * Starts at 0 and changes only through setStartIconSize, which skips equal values.
     */
    public int startIconSize;

    public StartIconContainer(TextInputLayout textInputLayout, TintTypedArray attributes) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts hidden; the updateVisibility call at the end of the constructor decides the final
        // state.
        setVisibility(View.GONE);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));

        LayoutInflater inflater = LayoutInflater.from(getContext());
        startIconView = (CheckableImageButton) inflater.inflate(R.layout.design_text_input_start_icon, this, false);
        IconHelper.setupIconButton(startIconView);
        prefixTextView = new AppCompatTextView(getContext());

        // Clear the start icon's end margin for large font scales.
        if (ResourceUtils.isFontScaleLarge(getContext())) {
            MarginLayoutParamsHelper.setMarginEnd((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams(), 0);
        }
        setStartIconOnClickListener(null);
        setStartIconOnLongClickListener(null);

        // Tint list and mode are read before the drawable, because setStartIconDrawable applies
        // whatever tint is stored at that moment.
        if (attributes.hasValue(69)) {
            startIconTintList = ResourceUtils.getColorStateList(getContext(), attributes, 69);
        }
        if (attributes.hasValue(70)) {
            startIconTintMode = ViewUtil.parseTintMode(attributes.j(70, -1), null);
        }
        // Content description and checkable state are read only when the drawable attribute is
        // present, and checkable falls back to true.
        if (attributes.hasValue(66)) {
            setStartIconDrawable(attributes.g(66));
            if (attributes.hasValue(65)) {
                setStartIconContentDescription(attributes.n(65));
            }
            startIconView.setCheckable(attributes.getBoolean(64, true));
        }
        // The size passed here must be zero or more, or setStartIconSize throws and construction
        // fails.
        setStartIconSize(attributes.f(
                67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size)));
        if (attributes.hasValue(68)) {
            // The scale type is stored in startIconScaleType as well as being applied to the view.
            startIconView.setScaleType(startIconScaleType = IconHelper.convertScaleType(
                    attributes.j(68, -1)));
        }

        prefixTextView.setVisibility(GONE);
        prefixTextView.setId(R.id.textinput_prefix_text);
        prefixTextView.setLayoutParams(
                new LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ViewHelper.LiveRegionCompat.setAccessibilityLiveRegion(prefixTextView, 1);

        // Set up prefixTextView.
        TextAppearanceHelper.setTextAppearance(prefixTextView, attributes.l(60, 0));
        if (attributes.hasValue(61)) {
            prefixTextView.setTextColor(attributes.getColorStateList(61));
        }
        CharSequence attributePrefixText = attributes.n(59);
        // An empty or null attribute leaves prefixText null, which updateVisibility treats as no
        // prefix, even though the view still receives that text.
        this.prefixText = !TextUtils.isEmpty(attributePrefixText) ? attributePrefixText : null;
        prefixTextView.setText(attributePrefixText);

        // Runs before the views are added and sets both child visibilities and the container's
        // from the state read above.
        updateVisibility();

        // The icon is added first, so it sits before the prefix in the horizontal row.
        addView(startIconView);
        addView(prefixTextView);
    }

    /**
     * For example, an icon measured at 48 px with a 4 px end margin, container start padding 0 and
     * prefix start padding 16 gives 68, and with the icon hidden the result is 16. Before the
     * first measure pass the icon contributes only its margin.
     */
    public final int getTotalWidth() {
        int startIconWidth = 0;
        if (isIconVisible()) {
            startIconWidth = startIconView.getMeasuredWidth() + MarginLayoutParamsHelper.getMarginEnd((ViewGroup.MarginLayoutParams) startIconView.getLayoutParams());
        }
        int paddingStart = ViewHelper.PaddingCompat.getPaddingStart(this);
        int prefixTextWidth = ViewHelper.PaddingCompat.getPaddingStart(prefixTextView);
        return paddingStart + prefixTextWidth + startIconWidth;
    }

    public final void setStartIconContentDescription(CharSequence contentDescription) {
        // Compares by reference and skips the setter when the same CharSequence object is already
        // set.
        if (startIconView.getContentDescription() != contentDescription) {
            startIconView.setContentDescription(contentDescription);
        }
    }

    public final void setStartIconDrawable(Drawable startIconDrawable) {
        startIconView.setImageDrawable(startIconDrawable);
        // A non-null drawable gets the stored tint first, then the icon is shown and its drawable
        // state refreshed against the layout.
        if (startIconDrawable != null) {
            IconHelper.applyIconTint(textInputLayout, startIconView, startIconTintList, startIconTintMode);
            setStartIconVisible(true);
            IconHelper.refreshIconDrawableState(textInputLayout, startIconView, startIconTintList);
        } else {
            setStartIconVisible(false);
            // Clear listeners and description when no icon is set.
            setStartIconOnClickListener(null);
            setStartIconOnLongClickListener(null);
            setStartIconContentDescription(null);
        }
    }

    public final void setStartIconVisible(boolean visible) {
        // Does nothing when the state already matches, so the padding and visibility updates run
        // only on a real change.
        if (isIconVisible() != visible) {
            startIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // Padding is updated before updateVisibility because the prefix's start padding
            // depends on whether the icon is visible.
            updatePrefixTextViewPadding();
            updateVisibility();
        }
    }

    public final boolean isIconVisible() {
        return startIconView.getVisibility() == View.VISIBLE;
    }

    public final void updatePrefixTextViewPadding() {
        // Returns early while textInputLayout.d is null, leaving the prefix padding as it was.
        TextView editText = textInputLayout.d;
        if (editText == null) {
            return;
        }
        int startPadding;
        // With edit text start padding 12, the prefix gets start padding 0 while the icon is shown
        // and 12 while it is hidden.
        if (isIconVisible()) {
            startPadding = 0;
        } else {
            startPadding = ViewHelper.PaddingCompat.getPaddingStart(editText);
        }
        // Top and bottom follow the edit text's compound padding, while the end uses the fixed
        // prefix-to-text dimension.
        ViewHelper.PaddingCompat.setPaddingRelative(
                prefixTextView,
                startPadding,
                editText.getCompoundPaddingTop(),
                getContext()
                        .getResources()
                        .getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding),
                editText.getCompoundPaddingBottom());
    }

    public final void updateVisibility() {
        // The prefix shows only when it has non-null text and prefixHidden is false, and the
        // container shows when either child is visible.
        int prefixVisibility =
                prefixText != null && !prefixHidden ? VISIBLE : GONE;
        setVisibility(startIconView.getVisibility() == VISIBLE || prefixVisibility == VISIBLE ? View.VISIBLE : View.GONE);
        prefixTextView.setVisibility(prefixVisibility);

        // Called after every visibility update, even when nothing changed.
        textInputLayout.r();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs after each measure, so the prefix padding follows later changes to the edit text's
        // padding.
        updatePrefixTextViewPadding();
    }

    public final void setStartIconOnClickListener(View.OnClickListener startIconOnClickListener) {
        // Passes the stored long-click listener along with the new click listener, so both reach
        // IconHelper together.
        IconHelper.setIconOnClickListener(startIconView, startIconOnClickListener, startIconLongClickListener);
    }

    public final void setStartIconOnLongClickListener(View.OnLongClickListener startIconOnLongClickListener) {
        // Stored before the helper call, so later setStartIconOnClickListener calls pass this
        // listener along.
        startIconLongClickListener = startIconOnLongClickListener;
        IconHelper.setIconOnLongClickListener(startIconView, startIconOnLongClickListener);
    }

    public final void setStartIconSize(int startIconSize) {
        // Zero is accepted, and an equal size is skipped, so IconHelper.setIconSize runs only when
        // the size actually changes.
        if (startIconSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        if (startIconSize != this.startIconSize) {
            this.startIconSize = startIconSize;
            IconHelper.setIconSize(startIconView, startIconSize);
        }
    }
}
