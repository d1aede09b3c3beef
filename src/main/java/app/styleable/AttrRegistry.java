/*
 * Converts key-template data in both directions, builds a feature-flagged listener set, gives
 * fixed or empty answers for several callback interfaces, and holds static tables of attribute
 * resource ids. parseParameters reads a serialized AES-GCM template into key parameters.
 * serializeKey writes KMS AEAD parameters out as a template. The class has no instance fields, so
 * every method works only from its argument, static data or constants. Java runs the two static
 * blocks in textual order: the first creates the shared instances and indexed objects, and the
 * second fills every attribute array.
 */
package app.styleable;

import results.PendingResult;

import lifecycle.Disposable;

import internal.AesGcmFormatProto;
import internal.AesGcmParamsBuilder;
import internal.AesGcmProtoCodec;
import internal.ExecutorListener;
import internal.ExtractorSource;
import internal.FeatureFlags;
import internal.FixedPositionMap;
import internal.ImmutableBytes;
import internal.IndexedCallback;
import internal.IndexedLoader;
import internal.IndexedTask;
import internal.KeyParams;
import internal.KeyTemplateBuilder;
import internal.KeyTemplateProto;
import internal.KmsAeadFormatProto;
import internal.KmsAeadParams;
import internal.KmsAeadProtoCodec;
import internal.OutputPrefix;
import internal.ParamsParser;
import internal.ParamsSerializer;
import internal.PositionMap;
import internal.ProtoBuilder;
import internal.ProtoExtensions;
import internal.ProtoParseException;
import internal.ResultSource;
import internal.SerializedForm;
import internal.StreamSeeker;
import internal.TemplateSerialization;
import internal.ValueConsumer;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import actions.Action;

import tokens.ConstructionToken;

/**
 * Implements six interfaces but keeps no instance state. Each override reads only its argument or
 * returns a fixed value, so one object can serve in any of these roles. The shared instances below
 * all come from the no-argument constructor and differ only in the field that holds them.
 */
public final class AttrRegistry implements Action, StreamSeeker, ValueConsumer, ResultSource, ParamsParser, ParamsSerializer {
    /**
     * Created once in the first static block with the value 0. The value is passed to IndexedTask
     * unchanged and is not interpreted here.
     */
    public static final IndexedTask zeroArgFactory;
    /**
     * The four static AttrRegistry fields each hold their own new object. Since no instance has
     * state, they behave the same, and a reference comparison is the only way to tell them apart.
     */
    public static final AttrRegistry serializerInstance;
    /**
     * Built in the first static block with the value 2. IndexedLoader decides what that value
     * means.
     */
    public static final IndexedLoader intLoaderFactory;
    public static final AttrRegistry parserInstance;
    /**
     * Built with the value 3. It is assigned between parserInstance and keyManagerInstance in the
     * static block.
     */
    public static final IndexedCallback tripleArgFactory;
    public static final AttrRegistry keyManagerInstance;
    public static final AttrRegistry fallbackInstance;

    /**
     * Used for all four shared instances. There are no fields to set.
     */
    public AttrRegistry() {}

    /**
     * Returns the listener set for a key and executor. The flag is read on every call and never
     * cached, so changing FeatureFlags.listenerFlag changes the result of the next call. Example:
     * with the flag true the result is a set of size 1 holding a listener that wraps key and
     * executor. With the flag false it is an empty set of size 0.
     */
    public static final Set createSingleton(Object key, Executor executor) {
        Set emptySet;
        // The flag value is cast to Boolean and unboxed. A null value would throw
        // NullPointerException here, and a non-Boolean value would throw ClassCastException.
        if (((Boolean) FeatureFlags.listenerFlag.get()).booleanValue()) {
            // Collections.singleton returns an immutable one-element set, so callers cannot add
            // further listeners to it.
            emptySet = Collections.singleton(new ExecutorListener(key, executor));
        } else {
            // Collections.emptySet is immutable as well, so callers must not try to add to the
            // result on either branch.
            emptySet = Collections.emptySet();
        }
        return emptySet;
    }

    /**
     * Gives a result only for a TemplateSerialization whose type URL is the AES-GCM key URL and
     * whose value parses as a version 0 format; every other input ends in an exception. The key
     * size comes from the parsed format. IV and tag sizes take the builder defaults, and the
     * variant comes from the template's output prefix.
     */
    @Override
    public KeyParams parseParameters(SerializedForm serialized) throws GeneralSecurityException {
        // Any other SerializedForm type fails here with ClassCastException before the type URL is
        // checked. A null argument fails at the first access to its template.
        TemplateSerialization serialization = (TemplateSerialization) serialized;
        ImmutableBytes typeUrlBytes = AesGcmProtoCodec.typeUrlBytes;
        // This is an exact, case-sensitive string match. A URL that differs skips parsing entirely
        // and falls through to the IllegalArgumentException at the end.
        if (serialization.template.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            try {
                // Parses the template's value bytes as the AES-GCM format message with the empty
                // extension set. Malformed bytes raise ProtoParseException, which the catch below
                // converts.
                AesGcmFormatProto format = AesGcmFormatProto.parseFrom(serialization.template.getValue(), ProtoExtensions.EMPTY);
                // Only version 0 is accepted. Example: a format with version 0 and key size 32
                // yields parameters with key size 32. The same format with version 1 skips this
                // block and reaches the GeneralSecurityException below.
                if (format.getVersion() == 0) {
                    AesGcmParamsBuilder builder = new AesGcmParamsBuilder();
                    // The size is passed on as read; this method does no range check of its own.
                    builder.setKeySize(format.getKeySize());
                    // IV and tag sizes are never read from the format; on this path both always
                    // take the builder's defaults.
                    builder.withDefaultIvSize();
                    builder.withDefaultTagSize();
                    // The variant is written directly to the builder field instead of through a
                    // setter. It is mapped from the template's output prefix by
                    // AesGcmProtoCodec.toVariant.
                    builder.variant = AesGcmProtoCodec.toVariant(serialization.template.getOutputPrefix());
                    // Any GeneralSecurityException from build() is not caught here, because the
                    // catch handles only ProtoParseException.
                    return builder.build();
                }
                // Reached for every nonzero version. It is thrown inside the try, but it is not a
                // ProtoParseException, so it leaves the method unchanged.
                throw new GeneralSecurityException("Only version 0 parameters are accepted");
            } catch (ProtoParseException parseError) {
                // Wraps the parse failure so callers see the checked GeneralSecurityException for
                // bad bytes, with the parse error kept as the cause.
                throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", parseError);
            }
        }
        // This exception is unchecked, unlike the other failures, so a caller catching only
        // GeneralSecurityException will not catch a wrong type URL. String.valueOf turns a null
        // URL into the text null rather than failing the concat.
        throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: ".concat(String.valueOf(serialization.template.getTypeUrl())));
    }

    /**
     * Builds a key template from KMS AEAD parameters: a fixed type URL, a value holding a format
     * message with only the key URI, and a RAW output prefix. Only keyUri is read from the
     * parameters, so any other field they carry does not reach the template.
     */
    @Override
    public SerializedForm serializeKey(KeyParams params) {
        // A KeyParams of any other type fails here with ClassCastException.
        KmsAeadParams kmsParams = (KmsAeadParams) params;
        ImmutableBytes typeUrlBytes = KmsAeadProtoCodec.typeUrlBytes;
        KeyTemplateBuilder templateBuilder = KeyTemplateProto.newBuilder();
        // The type URL is a fixed literal and never comes from the parameters.
        templateBuilder.setTypeUrl("type.googleapis.com/google.crypto.tink.KmsAeadKey");
        // A separate builder for the inner format message. It is finished and turned into bytes
        // before the outer template is built.
        ProtoBuilder formatBuilder = KmsAeadFormatProto.newBuilder();
        String str = kmsParams.keyUri;
        // Keep this call ahead of the direct write to formatBuilder.instance below, because that
        // write bypasses the builder's setters.
        formatBuilder.ensureMutable();
        KmsAeadFormatProto.setKeyUri((KmsAeadFormatProto) formatBuilder.instance, str);
        // The format message is built and serialized to bytes, which become the template's value.
        // The key URI therefore appears only inside these bytes, not in the template's own fields.
        templateBuilder.setValue(((KmsAeadFormatProto) formatBuilder.build()).toBytes());
        // The prefix is RAW for every input, whatever the parameters hold.
        templateBuilder.setOutputPrefix(OutputPrefix.RAW);
        // Passing this result back into this class's parseParameters does not round-trip. It
        // passes the cast, but the KMS AEAD type URL fails the AES-GCM check there and raises
        // IllegalArgumentException.
        return TemplateSerialization.create((KeyTemplateProto) templateBuilder.build());
    }

    /**
     * Accepts a token argument and ignores it. The result is the same stateless object the
     * no-argument constructor gives.
     */
    public AttrRegistry(ConstructionToken serializer) {}

    static {
        // This block runs before the second static block, so these objects exist before any
        // attribute array is assigned.
        zeroArgFactory = new IndexedTask(0);
        serializerInstance = new AttrRegistry();
        intLoaderFactory = new IndexedLoader(2);

        // Like keyManagerInstance and fallbackInstance, this is a new object, so none of them
        // shares a reference with serializerInstance.
        parserInstance = new AttrRegistry();
        tripleArgFactory = new IndexedCallback(3);
        keyManagerInstance = new AttrRegistry();
        fallbackInstance = new AttrRegistry();

    }

    /**
     * Casts the argument to Disposable and disposes it. A non-Disposable object fails with
     * ClassCastException, and null fails with NullPointerException. This class keeps no reference
     * to the object afterwards.
     */
    @Override
    public void release(Object data) {
        ((Disposable) data).dispose();
    }

    @Override
    public PendingResult getPendingResult() {
        // The result is null on every call, so callers must handle null instead of waiting on a
        // result.
        return null;
    }

    /**
     * A new FixedPositionMap is made on each call, so no two callers share the returned state.
     */
    @Override
    public PositionMap createInitialState() {
        // Built from the constant first argument and 0L. What both values mean belongs to
        // FixedPositionMap.
        return new FixedPositionMap(-9223372036854775807L, 0L);
    }

    /**
     * The time value is ignored. With no state to update, calls in any number or order have no
     * effect.
     */
    @Override
    public void onTimeAdvance(long j10) {
    }

    /**
     * Nothing to reset, since the class has no instance fields.
     */
    @Override
    public void onReset() {
    }

    /**
     * Returns -1 for every source. The argument is never read, so null is accepted too.
     */
    @Override
    public long getBufferedPosition(ExtractorSource it) {
        return -1;
    }

    /**
     * Each of these attribute id arrays is assigned once in the second static block. final fixes
     * only the array reference: the entries stay writable, and a write through any reference is
     * seen by every reader.
     */
    public static final int[] scrollAttrs;
    public static final int[] badgeAttrs;
    public static final int[] bottomSheetAttrs;
    public static final int[] cardViewAttrs;
    public static final int[] carouselAttrs;
    public static final int[] chipAttrs;
    public static final int[] clockFaceAttrs;
    public static final int[] clockHandAttrs;
    public static final int[] extendedFabAttrs;
    public static final int[] fabBehaviorAttrs;
    public static final int[] foregroundAttrs;
    public static final int[] autoCompleteAttrs;
    public static final int[] materialButtonAttrs;
    public static final int[] toggleGroupAttrs;
    public static final int[] calendarAttrs;
    public static final int[] itemAttrs;
    public static final int[] checkableCardAttrs;
    public static final int[] compoundButtonAttrs;
    public static final int[] checkBoxTintAttrs;
    public static final int[] shapeAttrs;
    public static final int[] lineHeightAttrs;
    public static final int[] textLineAttrs;
    public static final int[] toolbarAttrs;
    public static final int[] progressAttrs;
    public static final int[] bottomAppBarAttrs;
    public static final int[] shapeableAttrs;
    public static final int[] sideSheetAttrs;
    public static final int[] snackbarAttrs;
    public static final int[] tabAttrs;
    public static final int[] fontAttrs;
    public static final int[] textInputFocusAttrs;
    public static final int[] textInputAttrs;
    public static final int[] materialTextAttrs;

    static {
        // Each array lists attribute resource ids in a fixed order, and code that reads values by
        // position depends on it. Inserting an entry shifts the index of every entry after it.
        // This array holds 3 ids, all from the package's own R.attr, at indices 0 to 2.
        scrollAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.layout_scrollEffect,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.layout_scrollFlags,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.layout_scrollInterpolator
        };
        // Holds 27 ids, all from the package's own R class and none from the platform. Example:
        // badgeGravity is at index 2, and verticalOffsetWithText is last at index 26.
        badgeAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.autoAdjustToWithinGrandparentBounds,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.backgroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeRadius,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeShapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeShapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeVerticalPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWidePadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWithTextHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWithTextRadius,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWithTextShapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWithTextShapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.badgeWithTextWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.horizontalOffset,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.horizontalOffsetWithText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.largeFontVerticalOffsetAdjustment,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.maxCharacterCount,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.maxNumber,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.number,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.offsetAlignmentMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.verticalOffset,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.verticalOffsetWithText
        };
        // Holds 24 ids. The platform ids maxWidth, maxHeight and elevation come first at 0 to 2,
        // then backgroundTint from the library R class at 3, then the package's ids. Example:
        // behavior_peekHeight is at index 9.
        bottomSheetAttrs = new int[]{
                android.R.attr.maxWidth,
                android.R.attr.maxHeight,
                android.R.attr.elevation,
                com.yalantis.ucrop.R.attr.backgroundTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_draggable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_expandedOffset,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_fitToContents,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_halfExpandedRatio,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_hideable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_peekHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_saveFlags,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_significantVelocityThreshold,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_skipCollapsed,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.gestureInsetBottomIgnored,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.marginLeftSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.marginRightSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.marginTopSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.paddingBottomSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.paddingLeftSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.paddingRightSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.paddingTopSystemWindowInsets,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shouldRemoveExpandedCorners
        };
        // Holds 13 ids. Platform minWidth and minHeight are at 0 and 1, followed by the card and
        // content padding ids from 2 to 12.
        cardViewAttrs = new int[]{
                android.R.attr.minWidth,
                android.R.attr.minHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardBackgroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardCornerRadius,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardElevation,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardMaxElevation,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardPreventCornerOverlap,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardUseCompatPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.contentPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.contentPaddingBottom,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.contentPaddingLeft,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.contentPaddingRight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.contentPaddingTop
        };
        // Holds 11 ids, all from the package's R class. carousel_touchUp_velocityThreshold is
        // last, at index 10.
        carouselAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_alignment,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_backwardTransition,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_emptyViewsBehavior,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_firstView,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_forwardTransition,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_infinite,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_nextState,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_previousState,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_touchUpMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_touchUp_dampeningFactor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.carousel_touchUp_velocityThreshold
        };
        // Holds 42 ids, the longest array after textInputAttrs. Seven platform ids fill indices 0
        // to 6, with android.R.attr.text at 5 and checkable at 6. closeIcon at index 25 comes from
        // the library R class, while its neighbours are the package's own ids.
        chipAttrs = new int[]{
                android.R.attr.textAppearance,
                android.R.attr.textSize,
                android.R.attr.textColor,
                android.R.attr.ellipsize,
                android.R.attr.maxWidth,
                android.R.attr.text,
                android.R.attr.checkable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIcon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconVisible,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipBackgroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipCornerRadius,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipEndPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipIcon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipIconEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipIconSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipIconVisible,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipMinHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipMinTouchTargetSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipStartPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipStrokeColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipStrokeWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.chipSurfaceColor,
                com.yalantis.ucrop.R.attr.closeIcon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconEndPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconStartPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.closeIconVisible,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.ensureMinTouchTargetSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.hideMotionSpec,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.iconEndPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.iconStartPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.rippleColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.showMotionSpec,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.textEndPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.textStartPadding
        };
        // Two ids from the package's R class, at indices 0 and 1.
        clockFaceAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.clockFaceBackgroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.clockNumberTextColor
        };
        // Holds three ids. materialCircleRadius is at index 1 here but at index 0 in
        // progressAttrs, so the same attribute is read at different positions in the two arrays.
        clockHandAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.clockHandColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.materialCircleRadius,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.selectorSize
        };
        // Holds two ids. behavior_autoHide at index 0 is also the only entry of fabBehaviorAttrs,
        // so index 0 names the same attribute in both arrays.
        extendedFabAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_autoHide,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_autoShrink
        };
        // Holds only behavior_autoHide, which is extendedFabAttrs without behavior_autoShrink.
        fabBehaviorAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_autoHide
        };
        // Two platform ids at 0 and 1, followed by one of the package's ids at 2.
        foregroundAttrs = new int[]{
                android.R.attr.foreground,
                android.R.attr.foregroundGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.foregroundInsidePadding
        };
        // Holds 7 ids. Platform inputType and popupElevation are at 0 and 1, followed by five of
        // the package's ids for drop-down and simple item settings.
        autoCompleteAttrs = new int[]{
                android.R.attr.inputType,
                android.R.attr.popupElevation,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.dropDownBackgroundTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.simpleItemLayout,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.simpleItemSelectedColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.simpleItemSelectedRippleColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.simpleItems
        };
        // Holds 22 ids. Six platform ids fill 0 to 5: background, the four insets and checkable.
        // After that, library and package ids interleave: backgroundTint at 6, backgroundTintMode
        // at 7, the package's cornerRadius at 8 and the library elevation at 9.
        materialButtonAttrs = new int[]{
                android.R.attr.background,
                android.R.attr.insetLeft,
                android.R.attr.insetRight,
                android.R.attr.insetTop,
                android.R.attr.insetBottom,
                android.R.attr.checkable,
                com.yalantis.ucrop.R.attr.backgroundTint,
                com.yalantis.ucrop.R.attr.backgroundTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerRadius,
                com.yalantis.ucrop.R.attr.elevation,
                com.yalantis.ucrop.R.attr.icon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.iconGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.iconPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.iconSize,
                com.yalantis.ucrop.R.attr.iconTint,
                com.yalantis.ucrop.R.attr.iconTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.rippleColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.strokeColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.strokeWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.toggleCheckedStateOnClick
        };
        // Holds 4 ids. Platform enabled is at 0, followed by three of the package's ids for the
        // checked button and the selection rules.
        toggleGroupAttrs = new int[]{
                android.R.attr.enabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedButton,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.selectionRequired,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.singleSelection
        };
        // Holds 11 ids. Platform windowFullscreen is at 0 and library backgroundTint at 1, with
        // the package's day, year and range ids from 2 to 10.
        calendarAttrs = new int[]{
                android.R.attr.windowFullscreen,
                com.yalantis.ucrop.R.attr.backgroundTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.dayInvalidStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.daySelectedStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.dayStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.dayTodayStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.nestedScrollable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.rangeFillColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.yearSelectedStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.yearStyle,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.yearTodayStyle
        };
        // Holds 10 ids. The four platform inset ids also appear in materialButtonAttrs, but they
        // sit at 0 to 3 here and at 1 to 4 there, so the same attribute can have different indices
        // in different arrays.
        itemAttrs = new int[]{
                android.R.attr.insetLeft,
                android.R.attr.insetRight,
                android.R.attr.insetTop,
                android.R.attr.insetBottom,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemFillColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemShapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemShapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemStrokeColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemStrokeWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.itemTextColor
        };
        // Holds 13 ids. Platform checkable is at 0, followed by the package's ids, with
        // state_dragged at index 10.
        checkableCardAttrs = new int[]{
                android.R.attr.checkable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cardForegroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIcon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconMargin,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.rippleColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.state_dragged,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.strokeColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.strokeWidth
        };
        // Holds 11 ids. Platform button is at 0 and library buttonCompat at 1, with library
        // buttonTint at 5 and the package's ids in the remaining slots.
        compoundButtonAttrs = new int[]{
                android.R.attr.button,
                com.yalantis.ucrop.R.attr.buttonCompat,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.buttonIcon,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.buttonIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.buttonIconTintMode,
                com.yalantis.ucrop.R.attr.buttonTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.centerIfNoTextEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.checkedState,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorAccessibilityLabel,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorShown,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.useMaterialThemeColors
        };
        // Two ids: library buttonTint at 0 and the package's useMaterialThemeColors at 1. The same
        // two sit at 5 and 10 in compoundButtonAttrs.
        checkBoxTintAttrs = new int[]{
                com.yalantis.ucrop.R.attr.buttonTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.useMaterialThemeColors
        };
        // The shape appearance pair. The same two ids also appear inside larger arrays such as
        // chipAttrs and snackbarAttrs.
        shapeAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay
        };
        // Three ids: platform letterSpacing and lineHeight, then a second lineHeight id from the
        // library R class at index 2. The two lineHeight ids are distinct values and are read
        // through separate indices.
        lineHeightAttrs = new int[]{
                android.R.attr.letterSpacing,
                android.R.attr.lineHeight,
                com.yalantis.ucrop.R.attr.lineHeight
        };
        // Same layout as lineHeightAttrs, except that index 0 holds platform textAppearance
        // instead of letterSpacing.
        textLineAttrs = new int[]{
                android.R.attr.textAppearance,
                android.R.attr.lineHeight,
                com.yalantis.ucrop.R.attr.lineHeight
        };
        // Five of the package's ids for logo, navigation icon tint and centred title and subtitle
        // settings, at indices 0 to 4.
        toolbarAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.logoAdjustViewBounds,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.logoScaleType,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.navigationIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.subtitleCentered,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.titleCentered
        };
        // One of the package's ids, at index 0.
        progressAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.materialCircleRadius
        };
        // One of the package's ids, behavior_overlapTop, at index 0.
        bottomAppBarAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_overlapTop
        };
        // Holds 10 ids. cornerFamily and its four per-corner forms are at 0 to 4, and cornerSize
        // and its four per-corner forms at 5 to 9. In both groups the general entry comes before
        // its per-corner entries.
        shapeableAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerFamily,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerFamilyBottomLeft,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerFamilyBottomRight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerFamilyTopLeft,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerFamilyTopRight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerSizeBottomLeft,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerSizeBottomRight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerSizeTopLeft,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cornerSizeTopRight
        };
        // Holds 8 ids. The first five match the first five of bottomSheetAttrs at the same
        // indices, followed by coplanarSiblingViewId at 5 and the shape appearance pair at 6 and
        // 7.
        sideSheetAttrs = new int[]{
                android.R.attr.maxWidth,
                android.R.attr.maxHeight,
                android.R.attr.elevation,
                com.yalantis.ucrop.R.attr.backgroundTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.behavior_draggable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.coplanarSiblingViewId,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay
        };
        // Holds 10 ids. Platform maxWidth is at 0, and library backgroundTint, backgroundTintMode
        // and elevation are at 4 to 6. The package's ids fill the other slots.
        snackbarAttrs = new int[]{
                android.R.attr.maxWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.actionTextColorAlpha,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.animationMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.backgroundOverlayColorAlpha,
                com.yalantis.ucrop.R.attr.backgroundTint,
                com.yalantis.ucrop.R.attr.backgroundTintMode,
                com.yalantis.ucrop.R.attr.elevation,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.maxActionInlineWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay
        };
        // Holds 27 ids, all from the package's R class. tabIndicator is at index 5, and
        // tabUnboundedRipple is last at 26.
        tabAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabBackground,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabContentStart,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIconTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicator,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorAnimationDuration,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorAnimationMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorFullWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorGravity,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabIndicatorHeight,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabInlineLabel,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabMaxWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabMinWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabPadding,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabPaddingBottom,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabPaddingEnd,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabPaddingStart,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabPaddingTop,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabRippleColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabSelectedTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabSelectedTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.tabUnboundedRipple
        };
        // Holds 16 ids. Twelve platform text, shadow and font ids fill 0 to 11, then four library
        // ids fill 12 to 15. fontFamily appears twice, as the platform id at 10 and the library id
        // at 12.
        fontAttrs = new int[]{
                android.R.attr.textSize,
                android.R.attr.typeface,
                android.R.attr.textStyle,
                android.R.attr.textColor,
                android.R.attr.textColorHint,
                android.R.attr.textColorLink,
                android.R.attr.shadowColor,
                android.R.attr.shadowDx,
                android.R.attr.shadowDy,
                android.R.attr.shadowRadius,
                android.R.attr.fontFamily,
                android.R.attr.textFontWeight,
                com.yalantis.ucrop.R.attr.fontFamily,
                com.yalantis.ucrop.R.attr.fontVariationSettings,
                com.yalantis.ucrop.R.attr.textAllCaps,
                com.yalantis.ucrop.R.attr.textLocale
        };
        // One of the package's ids, at index 0.
        textInputFocusAttrs = new int[]{
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.textInputLayoutFocusedRectEnabled
        };
        // Holds 74 ids, the longest array here. Seven platform ids fill 0 to 6: enabled,
        // textColorHint, maxWidth, minWidth, hint, maxEms and minEms. The rest are the package's
        // box, counter, cursor, icon, error, helper, hint, placeholder, prefix and suffix ids.
        // Example: boxBackgroundColor is at index 7, and suffixTextColor is last at 73.
        textInputAttrs = new int[]{
                android.R.attr.enabled,
                android.R.attr.textColorHint,
                android.R.attr.maxWidth,
                android.R.attr.minWidth,
                android.R.attr.hint,
                android.R.attr.maxEms,
                android.R.attr.minEms,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxBackgroundColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxBackgroundMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxCollapsedPaddingTop,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxCornerRadiusBottomEnd,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxCornerRadiusBottomStart,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxCornerRadiusTopEnd,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxCornerRadiusTopStart,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxStrokeColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxStrokeErrorColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxStrokeWidth,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.boxStrokeWidthFocused,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterMaxLength,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterOverflowTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterOverflowTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.counterTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cursorColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.cursorErrorColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconCheckable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconContentDescription,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconDrawable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconMinSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconScaleType,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.endIconTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorAccessibilityLiveRegion,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorContentDescription,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorIconDrawable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorIconTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.errorTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.expandedHintEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.helperText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.helperTextEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.helperTextTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.helperTextTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.hintAnimationEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.hintEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.hintTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.hintTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.passwordToggleContentDescription,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.passwordToggleDrawable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.passwordToggleEnabled,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.passwordToggleTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.passwordToggleTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.placeholderText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.placeholderTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.placeholderTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.prefixText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.prefixTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.prefixTextColor,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.shapeAppearanceOverlay,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconCheckable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconContentDescription,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconDrawable,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconMinSize,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconScaleType,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconTint,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.startIconTintMode,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.suffixText,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.suffixTextAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.suffixTextColor
        };
        // Three ids: platform textAppearance at 0 and two of the package's ids at 1 and 2. This is
        // the last array assigned, so the class's static initialisation ends once it is set.
        materialTextAttrs = new int[]{
                android.R.attr.textAppearance,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.enforceMaterialTheme,
                com.talsarix.photo.slideshow.love.video.heart.effects.R.attr.enforceTextAppearance
        };
    }
}
