/*
 * Builds a Compose form in which a customer enters a new vehicle's name, plate number, brand and
 * color, and hands the result to a callback as a CustomerVehicleDto. AddNewCarView keeps every
 * input and every validation flag in remembered MutableState slots and reads them through the
 * small static accessors. It renders two CustomTextField inputs, two dropdowns from
 * DropdownMenuSelectorView, free-text fields that appear when brand or color is OTHER, and a row
 * holding a back button and a save button. Each edit clears the error flag of its own field. The
 * save click sets the submitted flag, recomputes every error flag from the current values, and
 * calls onCarAdded only when the form passed validation.
 */
package com.mirotra.customer.core.order.view;

import android.content.Context;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonElevation;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextFieldColors;
import androidx.compose.material.TextFieldDefaults;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.DimensionResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Dp;

import b0.k0_2;

import com.mirotra.customer.core.order.viewModel.VehicleListViewModel;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.mirotra.customer.core.profile.network.dtos.VehicleBrand;
import com.mirotra.customer.core.profile.network.dtos.VehicleColor;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import l0.r2_2;

/**
 * Holds only static members: typed accessors over MutableState, the AddNewCarView screen and the
 * CustomTextField helper. All mutable data lives in the states that AddNewCarView remembers, not
 * in fields, so two screens on display at once never share input.
 */
public final class AddNewCarViewKt {
    /**
     * Each accessor below casts getValue or wraps setValue for one kind of state. A write through
     * a setter makes Compose recompose the code that reads that state, and that is how every edit
     * and every save reaches the screen.
     */
    private static final String readCarName(MutableState<String> mutableState) {
        return (String) mutableState.getValue();
    }

    private static final VehicleBrand readBrand(MutableState<VehicleBrand> mutableState) {
        return (VehicleBrand) mutableState.getValue();
    }

    private static final void writeBrand(MutableState<VehicleBrand> mutableState, VehicleBrand vehicleBrand) {
        mutableState.setValue(vehicleBrand);
    }

    private static final String readBrandOther(MutableState<String> mutableState) {
        return (String) mutableState.getValue();
    }

    private static final void writeBrandOther(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    private static final VehicleColor getColor(MutableState<VehicleColor> mutableState) {
        return (VehicleColor) mutableState.getValue();
    }

    private static final void setColor(MutableState<VehicleColor> mutableState, VehicleColor vehicleColor) {
        mutableState.setValue(vehicleColor);
    }

    private static final String getColorOther(MutableState<String> mutableState) {
        return (String) mutableState.getValue();
    }

    private static final void setColorOther(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * The submitted flag starts false and only the save click sets it, always to true. Nothing
     * here resets it, so after the first save, whether an error shows depends only on the
     * per-field flags and on null selections.
     */
    private static final boolean isSubmitted(MutableState<Boolean> mutableState) {
        return ((Boolean) mutableState.getValue()).booleanValue();
    }

    private static final void setSubmitted(MutableState<Boolean> mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    private static final void setCarName(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * The four touched flags act as per-field error markers. The save click sets each one to true
     * when its field is blank or unselected, and any edit or selection in that field sets it back
     * to false.
     */
    private static final boolean isCarNameTouched(MutableState<Boolean> mutableState) {
        return ((Boolean) mutableState.getValue()).booleanValue();
    }

    private static final void setCarNameTouched(MutableState<Boolean> mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    private static final boolean isNumberTouched(MutableState<Boolean> mutableState) {
        return ((Boolean) mutableState.getValue()).booleanValue();
    }

    private static final void setNumberTouched(MutableState<Boolean> mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    private static final boolean isBrandTouched(MutableState<Boolean> mutableState) {
        return ((Boolean) mutableState.getValue()).booleanValue();
    }

    private static final void setBrandTouched(MutableState<Boolean> mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    private static final boolean isColorTouched(MutableState<Boolean> mutableState) {
        return ((Boolean) mutableState.getValue()).booleanValue();
    }

    private static final void setColorTouched(MutableState<Boolean> mutableState, boolean value) {
        mutableState.setValue(Boolean.valueOf(value));
    }

    private static final String readCarNumber(MutableState<String> mutableState) {
        return (String) mutableState.getValue();
    }

    private static final void writeCarNumber(MutableState<String> mutableState, String str) {
        mutableState.setValue(str);
    }

    /**
     * Composes the whole add-vehicle form. clientCarViewModel is only forwarded to the two
     * dropdowns, onCarAdded receives the built DTO after a valid save, and onBack is wired
     * straight to the back button. The changed word packs three bits per parameter, starting at
     * bit 1; the checks below fill any slot the caller left at zero by asking the composer.
     */
    public static final void AddNewCarView(final VehicleListViewModel clientCarViewModel, final Function1<? super CustomerVehicleDto, Unit> onCarAdded, final Function0<Unit> onBack, Composer composer, final int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(clientCarViewModel, "clientCarViewModel");
        Intrinsics.checkNotNullParameter(onCarAdded, "onCarAdded");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Composer currentComposer = composer.startRestartGroup(1124312397);
        // Mask 14 is the view model's slot, where 4 marks it as changed since the last composition
        // and 2 as unchanged. Masks 112 and 896 play the same role for onCarAdded and onBack, with
        // the values 32/16 and 256/128.
        if ((changed & 14) == 0) {
            dirty = (currentComposer.changed(clientCarViewModel) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= currentComposer.changedInstance(onCarAdded) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= currentComposer.changedInstance(onBack) ? 256 : 128;
        }
        // 731 keeps bit 0 plus the outer bits of each slot, and 146 is 2+16+128, so the body is
        // skipped only when every argument reads unchanged and bit 0 is clear. For example, dirty
        // 146 skips. A new onBack gives 2+16+256 = 274, which masks to 18, so the body recomposes.
        if ((dirty & 731) == 146 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1124312397, dirty, -1, "com.mirotra.customer.core.order.view.AddNewCarView (AddNewCarView.kt:40)");
            }
            // Each remembered state sits in its own replaceable group and is created only while
            // its slot is still empty, so it survives recomposition. The eleven groups must keep
            // this order, because slots are matched to their states by position.
            currentComposer.startReplaceableGroup(751919942);
            Object remembered = currentComposer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // getEmpty is the marker the composer returns for a slot that has never been written.
            // Comparing against it by identity is how each remember block tells the first
            // composition apart from later ones.
            if (remembered == companion.getEmpty()) {
                // The name starts as an empty string, so it counts as blank for validation until
                // something is typed.
                remembered = SnapshotStateKt.mutableStateOf$default("", null, 2, null);
                currentComposer.updateRememberedValue(remembered);
            }
            final MutableState carNameState = (MutableState) remembered;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751921638);
            Object remembered2 = currentComposer.rememberedValue();
            if (remembered2 == companion.getEmpty()) {
                remembered2 = SnapshotStateKt.mutableStateOf$default("", null, 2, null);
                currentComposer.updateRememberedValue(remembered2);
            }
            final MutableState carNumberState = (MutableState) remembered2;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751923479);
            Object remembered3 = currentComposer.rememberedValue();
            if (remembered3 == companion.getEmpty()) {
                // The brand starts as null, meaning nothing is selected. Both the validity check
                // and the save click treat a null brand as missing.
                remembered3 = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
                currentComposer.updateRememberedValue(remembered3);
            }
            final MutableState brandState = (MutableState) remembered3;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751925847);
            Object remembered4 = currentComposer.rememberedValue();
            if (remembered4 == companion.getEmpty()) {
                remembered4 = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
                currentComposer.updateRememberedValue(remembered4);
            }
            final MutableState colorState = (MutableState) remembered4;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751928134);
            Object remembered5 = currentComposer.rememberedValue();
            if (remembered5 == companion.getEmpty()) {
                remembered5 = SnapshotStateKt.mutableStateOf$default("", null, 2, null);
                currentComposer.updateRememberedValue(remembered5);
            }
            final MutableState brandOtherState = (MutableState) remembered5;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751929894);
            Object remembered6 = currentComposer.rememberedValue();
            if (remembered6 == companion.getEmpty()) {
                remembered6 = SnapshotStateKt.mutableStateOf$default("", null, 2, null);
                currentComposer.updateRememberedValue(remembered6);
            }
            final MutableState colorOtherState = (MutableState) remembered6;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751931753);
            Object remembered7 = currentComposer.rememberedValue();
            if (remembered7 == companion.getEmpty()) {
                // The submitted flag and the four error flags all start false, so no error text
                // appears before the first save.
                remembered7 = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                currentComposer.updateRememberedValue(remembered7);
            }
            final MutableState submittedState = (MutableState) remembered7;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751933545);
            Object remembered8 = currentComposer.rememberedValue();
            if (remembered8 == companion.getEmpty()) {
                remembered8 = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                currentComposer.updateRememberedValue(remembered8);
            }
            final MutableState carNameTouchedState = (MutableState) remembered8;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751935497);
            Object remembered9 = currentComposer.rememberedValue();
            if (remembered9 == companion.getEmpty()) {
                remembered9 = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                currentComposer.updateRememberedValue(remembered9);
            }
            final MutableState numberTouchedState = (MutableState) remembered9;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751937321);
            Object remembered10 = currentComposer.rememberedValue();
            if (remembered10 == companion.getEmpty()) {
                remembered10 = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                currentComposer.updateRememberedValue(remembered10);
            }
            final MutableState brandTouchedState = (MutableState) remembered10;
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(751939145);
            Object remembered11 = currentComposer.rememberedValue();
            if (remembered11 == companion.getEmpty()) {
                remembered11 = SnapshotStateKt.mutableStateOf$default(Boolean.FALSE, null, 2, null);
                currentComposer.updateRememberedValue(remembered11);
            }
            final MutableState colorTouchedState = (MutableState) remembered11;
            currentComposer.endReplaceableGroup();
            // The form is complete when name and number are filled and both brand and color are chosen ("other" needs its text).
            final boolean isFormValid = !StringsKt.isBlank(readCarName(carNameState)) && !StringsKt.isBlank(readCarNumber(carNumberState)) && (readBrand(brandState) == VehicleBrand.OTHER ? !StringsKt.isBlank(readBrandOther(brandOtherState)) : readBrand(brandState) != null) && (getColor(colorState) == VehicleColor.OTHER ? !StringsKt.isBlank(getColorOther(colorOtherState)) : getColor(colorState) != null);
            // The context is captured by the color option list and by the ColorSelection and
            // SaveClick lambdas. These use it to turn VehicleColor constants into display names
            // and back.
            final Context context = (Context) currentComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fillWidth = SizeKt.fillMaxWidth$default(modifierCompanion, 0.0f, 1, null);
            // The same spacing value of 16 is passed to the column modifier and to every gap
            // Spacer below, so changing it here changes all of them at once.
            float spacing = 16;
            Modifier columnModifier = PaddingKt.i(fillWidth, Dp.l(spacing));
            // The column node is created on the first composition and reused afterwards. Every
            // start call here is closed, in reverse order, by the end calls after the last Spacer,
            // so any branch added inside must keep its own start and end calls paired.
            currentComposer.startReplaceableGroup(-483455358);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.g();
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.j();
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, currentComposer, 0);
            currentComposer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0);
            CompositionLocalMap localMap = currentComposer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 factory = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(columnModifier);
            // The applier check makes sure the composer can build UI nodes before createNode or
            // useNode is called.
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startReusableNode();
            // getInserting is true on the first composition, when the node has to be built from
            // the factory. Later passes reuse the node that already exists.
            if (currentComposer.getInserting()) {
                currentComposer.createNode(factory);
            } else {
                currentComposer.useNode();
            }
            Composer updater = Updater.a(currentComposer);
            Updater.b(updater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is pushed to the node only when the node is new or the remembered hash
            // differs. This avoids a redundant write on every recomposition.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            // The materializer applies the column modifier to the node. It runs only after the
            // node exists and has received its measure policy and locals.
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            String carName = readCarName(carNameState);
            currentComposer.startReplaceableGroup(-1170132719);
            // The callback is remembered, so the same instance is passed on every recomposition
            // and CustomTextField has no reason to treat it as new. It only reaches the name state
            // and the name error flag, which are remembered as well.
            Object onCarNameChange = currentComposer.rememberedValue();
            if (onCarNameChange == companion.getEmpty()) {
                final class CarNameChange extends Lambda implements Function1 {
                    CarNameChange() {
                        super(1);
                    }

                    /**
                     * Storing the new text and clearing the name's error flag makes the
                     * required-field error vanish on any keystroke, even a blank character. The
                     * error stays hidden until the next save recomputes the flag.
                     */
                    public final void onChange(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        setCarName(carNameState, it);
                        setCarNameTouched(carNameTouchedState, false);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onChange((String) o);
                        return Unit.INSTANCE;
                    }
                }
                onCarNameChange = new CarNameChange();
                currentComposer.updateRememberedValue(onCarNameChange);
            }
            currentComposer.endReplaceableGroup();
            // The error shows only after a save that found the name blank, and only until the next
            // edit. The value 48 fills onValueChange's slot with the same value that
            // CustomTextField writes for a defaulted callback, so the callback is not compared.
            // defaults 32 lets the modifier fall back to Modifier.Companion.
            CustomTextField(carName, (Function1) onCarNameChange, StringResources_androidKt.stringResource(R.string.car_name_label, currentComposer, 6), isSubmitted(submittedState) && isCarNameTouched(carNameTouchedState), StringResources_androidKt.stringResource(R.string.error_text_field_required, currentComposer, 6), null, currentComposer, 48, 32);
            SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(spacing)), currentComposer, 6);
            String carNumber = readCarNumber(carNumberState);
            currentComposer.startReplaceableGroup(-1170119205);
            Object onCarNumberChange = currentComposer.rememberedValue();
            if (onCarNumberChange == companion.getEmpty()) {
                final class CarNumberChange extends Lambda implements Function1 {
                    CarNumberChange() {
                        super(1);
                    }

                    /**
                     * Follows the same pattern as the name field: store the number and clear its
                     * error flag.
                     */
                    public final void onChange(String it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        writeCarNumber(carNumberState, it);
                        setNumberTouched(numberTouchedState, false);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onChange((String) o);
                        return Unit.INSTANCE;
                    }
                }
                onCarNumberChange = new CarNumberChange();
                currentComposer.updateRememberedValue(onCarNumberChange);
            }
            currentComposer.endReplaceableGroup();
            // The error here is gated the same way as the name field's, using the number's error
            // flag.
            CustomTextField(carNumber, (Function1) onCarNumberChange, StringResources_androidKt.stringResource(R.string.car_number_label_text, currentComposer, 6), isSubmitted(submittedState) && isNumberTouched(numberTouchedState), StringResources_androidKt.stringResource(R.string.error_text_field_required, currentComposer, 6), null, currentComposer, 48, 32);
            SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(spacing)), currentComposer, 6);
            String brandLabel = StringResources_androidKt.stringResource(R.string.car_brand_label, currentComposer, 6);
            // The options are every VehicleBrand constant in declaration order, each shown as its
            // key. The selection callback turns the chosen key back into a constant with fromKey,
            // so two constants sharing a key could not be told apart on the way back.
            VehicleBrand[] brands = VehicleBrand.values();
            ArrayList<String> brandKeys = new ArrayList<>(brands.length);
            for (VehicleBrand brand : brands) {
                brandKeys.add(brand.getKey());
            }
            VehicleBrand selectedBrand = readBrand(brandState);
            String selectedBrandKey;
            // No selection, or a brand whose key is null, is passed to the dropdown as the empty
            // string for the current selection.
            if (selectedBrand == null || (selectedBrandKey = selectedBrand.getKey()) == null) {
                selectedBrandKey = "";
            }
            currentComposer.startReplaceableGroup(-1170098525);
            Object onBrandSelected = currentComposer.rememberedValue();
            if (onBrandSelected == companion.getEmpty()) {
                final class BrandSelection extends Lambda implements Function1 {
                    BrandSelection() {
                        super(1);
                    }

                    /**
                     * Writing the brand recomposes the form. Choosing OTHER reveals the free-text
                     * brand field below, and any choice clears the brand error flag.
                     */
                    public final void onSelected(String selected) {
                        Intrinsics.checkNotNullParameter(selected, "selected");
                        writeBrand(brandState, VehicleBrand.Companion.fromKey(selected));
                        setBrandTouched(brandTouchedState, false);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onSelected((String) o);
                        return Unit.INSTANCE;
                    }
                }
                onBrandSelected = new BrandSelection();
                currentComposer.updateRememberedValue(onBrandSelected);
            }
            currentComposer.endReplaceableGroup();
            // The view model is the first argument in both this call and AddNewCarView, so dirty &
            // 14 copies its changed or unchanged slot across at the same position.
            // VehicleListViewModel.$stable and the constant fill in the rest of the flag word.
            int brandFlags = VehicleListViewModel.$stable | 0x6200;
            int viewModelFlags = dirty & 14;
            DropdownMenuSelectorView.showDropdownSelector(clientCarViewModel, brandLabel, brandKeys, selectedBrandKey, (uk.l_2) onBrandSelected, false, (s0.k_2) currentComposer, brandFlags | viewModelFlags, 32);
            currentComposer.startReplaceableGroup(-1170093856);
            // This message depends only on the submitted flag and a null brand, not on the brand
            // error flag. It therefore stays visible after a failed save until some brand is
            // picked. Choosing OTHER hides it even while the OTHER text is blank; that error then
            // comes from the field below.
            if (isSubmitted(submittedState) && readBrand(brandState) == null) {
                String emptyError = StringResources_androidKt.stringResource(R.string.empty_field_text_error, currentComposer, 6);
                long errorColor = Color.Companion.e();
                TextKt.b(emptyError, PaddingKt.m(Modifier.Companion, 0.0f, Dp.l(4), 0.0f, 0.0f, 13, null), errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 432, 0, 131064);
            }
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(-1170087231);
            // The free-text brand field exists only while OTHER is selected. Its text stays in
            // brandOtherState when another brand is picked, so the old text reappears if OTHER is
            // chosen again.
            if (readBrand(brandState) == VehicleBrand.OTHER) {
                SpacerKt.Spacer(SizeKt.i(Modifier.Companion, Dp.l(spacing)), currentComposer, 6);
                String brandOther = readBrandOther(brandOtherState);
                currentComposer.startReplaceableGroup(-1170081435);
                Object onBrandOtherChange = currentComposer.rememberedValue();
                if (onBrandOtherChange == companion.getEmpty()) {
                    final class BrandOtherChange extends Lambda implements Function1 {
                        BrandOtherChange() {
                            super(1);
                        }

                        /**
                         * Typing a custom brand clears the shared brand error flag, just as a
                         * dropdown choice does.
                         */
                        public final void onChange(String it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            writeBrandOther(brandOtherState, it);
                            setBrandTouched(brandTouchedState, false);
                        }

                        @Override
                        public Object invoke(Object o) {
                            onChange((String) o);
                            return Unit.INSTANCE;
                        }
                    }
                    onBrandOtherChange = new BrandOtherChange();
                    currentComposer.updateRememberedValue(onBrandOtherChange);
                }
                currentComposer.endReplaceableGroup();
                // Shows the required error when the last save found OTHER selected with blank text
                // and no brand edit or selection has happened since.
                CustomTextField(brandOther, (Function1) onBrandOtherChange, StringResources_androidKt.stringResource(R.string.car_brand_label_text_input, currentComposer, 6), isSubmitted(submittedState) && isBrandTouched(brandTouchedState), StringResources_androidKt.stringResource(R.string.error_text_field_required, currentComposer, 6), null, currentComposer, 48, 32);
            }
            currentComposer.endReplaceableGroup();
            SpacerKt.Spacer(SizeKt.i(Modifier.Companion, Dp.l(spacing)), currentComposer, 6);
            String colorLabel = StringResources_androidKt.stringResource(R.string.color_label, currentComposer, 6);
            // The color options are each VehicleColor's display name for the current context, and
            // the selection maps the chosen name back with findByDisplayName. Unlike the brand
            // list, both the option strings and the lookup depend on the context's resources.
            VehicleColor[] colors = VehicleColor.values();
            ArrayList<String> colorNames = new ArrayList<>(colors.length);
            for (VehicleColor color : colors) {
                colorNames.add(color.getDisplayName(context));
            }
            VehicleColor selectedColor = getColor(colorState);
            String selectedColorName;
            // A null color, or a color whose display name is null, is passed to the dropdown as
            // the empty selection.
            if (selectedColor == null || (selectedColorName = selectedColor.getDisplayName(context)) == null) {
                selectedColorName = "";
            }
            // Unlike the other callbacks, ColorSelection is not remembered. A new instance,
            // holding the current context, is built on every composition, so the dropdown receives
            // a different callback object each time.
            final class ColorSelection extends Lambda implements Function1 {
                ColorSelection() {
                    super(1);
                }

                public final void onSelected(String selected) {
                    Intrinsics.checkNotNullParameter(selected, "selected");
                    setColor(colorState, VehicleColor.Companion.findByDisplayName(context, selected));
                    setColorTouched(colorTouchedState, false);
                }

                @Override
                public Object invoke(Object o) {
                    onSelected((String) o);
                    return Unit.INSTANCE;
                }
            }
            ColorSelection onColorSelected = new ColorSelection();
            // Built like brandFlags but with a different constant, and with the view model's slot
            // copied in the same way.
            int colorFlags = VehicleListViewModel.$stable | 0x200 | viewModelFlags;
            DropdownMenuSelectorView.showDropdownSelector(clientCarViewModel, colorLabel, colorNames, selectedColorName, (uk.l_2) (Object) onColorSelected, false, (s0.k_2) currentComposer, colorFlags, 32);
            currentComposer.startReplaceableGroup(-1170053216);
            // Follows the same rule as the brand message: it is visible after a save while no
            // color is chosen, whatever the color error flag says.
            if (isSubmitted(submittedState) && getColor(colorState) == null) {
                String emptyError = StringResources_androidKt.stringResource(R.string.empty_field_text_error, currentComposer, 6);
                long errorColor = Color.Companion.e();
                TextKt.b(emptyError, PaddingKt.m(Modifier.Companion, 0.0f, Dp.l(4), 0.0f, 0.0f, 13, null), errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, currentComposer, 432, 0, 131064);
            }
            currentComposer.endReplaceableGroup();
            currentComposer.startReplaceableGroup(-1170046602);
            // The custom color field appears only for OTHER and keeps its text when the user
            // switches away and back, like the brand one.
            if (getColor(colorState) == VehicleColor.OTHER) {
                SpacerKt.Spacer(SizeKt.i(Modifier.Companion, Dp.l(spacing)), currentComposer, 6);
                String colorOther = getColorOther(colorOtherState);
                currentComposer.startReplaceableGroup(-1170040795);
                Object onColorOtherChange = currentComposer.rememberedValue();
                if (onColorOtherChange == Composer.Companion.getEmpty()) {
                    final class ColorOtherChange extends Lambda implements Function1 {
                        ColorOtherChange() {
                            super(1);
                        }

                        /**
                         * Typing a custom color clears the color error flag, so its required error
                         * vanishes until the next save.
                         */
                        public final void onChange(String it) {
                            Intrinsics.checkNotNullParameter(it, "it");
                            setColorOther(colorOtherState, it);
                            setColorTouched(colorTouchedState, false);
                        }

                        @Override
                        public Object invoke(Object o) {
                            onChange((String) o);
                            return Unit.INSTANCE;
                        }
                    }
                    onColorOtherChange = new ColorOtherChange();
                    currentComposer.updateRememberedValue(onColorOtherChange);
                }
                currentComposer.endReplaceableGroup();
                // The label reuses the car_color_label string. The error depends on the color flag
                // set by the last save.
                CustomTextField(colorOther, (Function1) onColorOtherChange, StringResources_androidKt.stringResource(R.string.car_color_label, currentComposer, 6), isSubmitted(submittedState) && isColorTouched(colorTouchedState), StringResources_androidKt.stringResource(R.string.error_text_field_required, currentComposer, 6), null, currentComposer, 48, 32);
            }
            currentComposer.endReplaceableGroup();
            SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(spacing)), currentComposer, 6);
            // The button row spans the full width. Both buttons build their modifiers from the
            // same base of k0_2.b with 1.0f and the height_button_minimum dimension; they differ
            // only in the position of the buttonGap argument.
            Modifier rowModifier = SizeKt.fillMaxWidth$default(modifierCompanion, 0.0f, 1, null);
            Arrangement.Horizontal horizontalArrangement = Arrangement.INSTANCE.e();
            currentComposer.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontalArrangement, Alignment.Companion.k(), currentComposer, 6);
            currentComposer.startReplaceableGroup(-1323940314);
            int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0);
            CompositionLocalMap rowLocalMap = currentComposer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion rowNodeCompanion = ComposeUiNode.Companion;
            Function0 rowFactory = rowNodeCompanion.getConstructor();
            Function3 rowMaterializer = LayoutKt.modifierMaterializerOf(rowModifier);
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startReusableNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(rowFactory);
            } else {
                currentComposer.useNode();
            }
            Composer rowUpdater = Updater.a(currentComposer);
            Updater.b(rowUpdater, rowPolicy, rowNodeCompanion.getSetMeasurePolicy());
            Updater.b(rowUpdater, rowLocalMap, rowNodeCompanion.getSetResolvedCompositionLocals());
            Function2 setRowKeyHash = rowNodeCompanion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), rowKeyHash)) {
                rowUpdater.updateRememberedValue(rowKeyHash);
                rowUpdater.apply(rowKeyHash, setRowKeyHash);
            }
            rowMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(currentComposer)), currentComposer, 0);
            currentComposer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            Modifier backModifier = SizeKt.i(k0_2.b(rowScopeInstance, modifierCompanion, 1.0f, false, 2, null), DimensionResources_androidKt.dimensionResource(R.dimen.height_button_minimum, currentComposer, 6));
            float buttonGap = 8;
            Modifier backPadded = PaddingKt.m(backModifier, 0.0f, 0.0f, Dp.l(buttonGap), 0.0f, 11, null);
            ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
            long backBackground = Color.q(Color.Companion.c(), 0.2f, 0.0f, 0.0f, 0.0f, 14, null);
            long backContent = MaterialTheme.INSTANCE.getColors(currentComposer, MaterialTheme.$stable).i();
            int buttonStable = ButtonDefaults.$stable;
            ButtonColors backColors = buttonDefaults.a(backBackground, backContent, 0L, 0L, currentComposer, buttonStable << 12 | 6, 12);
            float noElevation = 0;
            // The noElevation value 0 is passed for the first two Dp arguments, and the result
            // goes only to the back button; the save button passes null in that position.
            ButtonElevation flatElevation = buttonDefaults.b(Dp.l(noElevation), Dp.l(noElevation), 0.0f, 0.0f, 0.0f, currentComposer, buttonStable << 15 | 0x36, 28);
            RoundedCornerShape backShape = RoundedCornerShapeKt.c(DimensionResources_androidKt.dimensionResource(R.dimen.order_box_corner, currentComposer, 6));
            AddNewCarViewSingletons singletons = AddNewCarViewSingletons.INSTANCE;
            // dirty >> 6 & 14 moves onBack's slot (256 changed, 128 unchanged) down to the first
            // slot, matching onBack's place as Button's first argument. For example, 256 >> 6 = 4
            // and 128 >> 6 = 2.
            ButtonKt.Button(onBack, backPadded, false, null, flatElevation, backShape, null, backColors, null, singletons.getBackButtonContent(), currentComposer, dirty >> 6 & 14 | 0x30000000, 332);
            Modifier saveModifier = PaddingKt.m(SizeKt.i(k0_2.b(rowScopeInstance, modifierCompanion, 1.0f, false, 2, null), DimensionResources_androidKt.dimensionResource(R.dimen.height_button_minimum, currentComposer, 6)), Dp.l(buttonGap), 0.0f, 0.0f, 0.0f, 14, null);
            // Both color arguments come from R.color.accent; the second one is derived from the
            // accent with 0.5f.
            ButtonColors saveColors = buttonDefaults.a(ColorResources_androidKt.colorResource(R.color.accent, currentComposer, 6), 0L, Color.q(ColorResources_androidKt.colorResource(R.color.accent, currentComposer, 6), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), 0L, currentComposer, buttonStable << 12, 10);
            RoundedCornerShape saveShape = RoundedCornerShapeKt.c(DimensionResources_androidKt.dimensionResource(R.dimen.order_box_corner, currentComposer, 6));
            // SaveClick is rebuilt on every composition, so the isFormValid value, context and
            // callbacks it captures are those of the composition that created it.
            final class SaveClick extends Lambda implements Function0 {
                SaveClick() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    onSave();
                    return Unit.INSTANCE;
                }

                /**
                 * Runs the save: the error flags first, then the DTO only when the captured
                 * isFormValid is true. isFormValid reads the same name, number, brand and color
                 * states that the flags check, and none of the flag writes feed into it. The flags
                 * and the validity result therefore agree on what counts as missing.
                 */
                public final void onSave() {
                    // Mark the submit and flag every field that is still empty.
                    setSubmitted(submittedState, true);
                    setCarNameTouched(carNameTouchedState, StringsKt.isBlank(readCarName(carNameState)));
                    setNumberTouched(numberTouchedState, StringsKt.isBlank(readCarNumber(carNumberState)));
                    // The brand flag is true when nothing is chosen, or when OTHER is chosen with
                    // blank text. For example, OTHER with "  " gives true, so the free-text field
                    // shows its error while the dropdown message stays hidden, because the brand
                    // is not null.
                    setBrandTouched(brandTouchedState, readBrand(brandState) == null || readBrand(brandState) == VehicleBrand.OTHER && StringsKt.isBlank(readBrandOther(brandOtherState)));
                    setColorTouched(colorTouchedState, getColor(colorState) == null || getColor(colorState) == VehicleColor.OTHER && StringsKt.isBlank(getColorOther(colorOtherState)));
                    // Worked example: name "Car", number "X1", brand OTHER with text "Custom", and
                    // color null give isFormValid false. Only the flags change, and the color
                    // message appears. Picking a color and saving again builds the DTO.
                    if (isFormValid) {
                        VehicleBrand brand = readBrand(brandState);
                        String colorName = null;
                        String brandName;
                        // The brand is sent as the typed text for OTHER and as the constant's key
                        // otherwise. The null branch cannot be reached while isFormValid holds,
                        // because validity requires a non-null brand.
                        if (brand == VehicleBrand.OTHER) {
                            brandName = readBrandOther(brandOtherState);
                        } else {
                            VehicleBrand currentBrand = readBrand(brandState);
                            brandName = currentBrand != null ? currentBrand.getKey() : null;
                        }
                        VehicleColor color = getColor(colorState);
                        // The color is sent as the typed text for OTHER and otherwise as its
                        // display name from the captured context. The string sent for a preset
                        // color therefore follows the context's resources, whereas the brand is
                        // sent as a key.
                        if (color == VehicleColor.OTHER) {
                            colorName = getColorOther(colorOtherState);
                        } else {
                            VehicleColor currentColor = getColor(colorState);
                            if (currentColor != null) {
                                colorName = currentColor.getDisplayName(context);
                            }
                        }
                        // Only the name, number, brand string and color string come from the form;
                        // the other constructor arguments are fixed. The typed strings are passed
                        // exactly as entered, without trimming.
                        onCarAdded.invoke(new CustomerVehicleDto(null, readCarName(carNameState), readCarNumber(carNumberState), brandName, colorName, 1, null));
                    }
                }
            }
            // The save button gets the SaveClick callback, the accent colors and a null elevation
            // argument. Both buttons take their content from AddNewCarViewSingletons.
            ButtonKt.Button(new SaveClick(), saveModifier, false, null, null, saveShape, null, saveColors, null, singletons.getAddButtonContent(), currentComposer, 805306368, 348);
            // These end calls close, in reverse order, the row groups and node and then the column
            // groups and node opened above. Removing or reordering one would leave the composer's
            // group stack unbalanced.
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(300)), currentComposer, 6);
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // When the composer returns a scope, the lambda registered below lets Compose rerun this
        // function on its own, with the arguments it captured.
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            final class AddNewCarViewRestart extends Lambda implements Function2 {
                AddNewCarViewRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((Composer) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int flags) {
                    // changed | 1 sets bit 0, which the skip mask 731 includes, before the word is
                    // passed through updateChangedFlags for the rerun.
                    AddNewCarView(clientCarViewModel, onCarAdded, onBack, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            scope.updateScope(new AddNewCarViewRestart());
        }
    }

    /**
     * Draws one form input. The r2_2.a call receives value, onValueChange, a label built by
     * LabelContent, isError, and a fixed shape and fixed colors, and an error line beneath it
     * appears only when isError is true. defaults has one bit per parameter, from 1 for value up
     * to 32 for modifier; a set bit fills that parameter's slot so it is not compared.
     */
    public static final void CustomTextField(final String value, final Function1<? super String, Unit> onValueChange, final String label, final boolean isError, final String errorText, Modifier modifier, Composer composer, final int changed, final int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(onValueChange, "onValueChange");
        Intrinsics.checkNotNullParameter(label, "label");
        Composer currentComposer = composer.startRestartGroup(-407392700);
        // For each parameter, a set defaults bit marks it as not to be compared. Otherwise, when
        // the caller left the slot at zero, the composer compares the new argument with the one
        // from the last composition.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (currentComposer.changed(value) ? 4 : 2) | changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= currentComposer.changedInstance(onValueChange) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= currentComposer.changed(label) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= currentComposer.changed(isError) ? 2048 : 1024;
        }
        if ((defaults & 16) != 0) {
            dirty |= 24576;
        } else if ((57344 & changed) == 0) {
            dirty |= currentComposer.changed(errorText) ? 16384 : 8192;
        }
        // Only the modifier has a real default: when bit 32 is set, the passed modifier is ignored
        // and Modifier.Companion is used. Every call from AddNewCarView sets that bit.
        int modifierDefault = defaults & 32;
        Modifier currentModifier = modifier;
        if (modifierDefault != 0) {
            dirty |= 196608;
        } else if ((458752 & changed) == 0) {
            dirty |= currentComposer.changed(modifier) ? 131072 : 65536;
        }
        // 374491 and 74898 extend the skip test to six slots. 74898 is 2+16+128+1024+8192+65536,
        // the unchanged pattern for all six, and a defaulted slot such as 6 masks to that same 2,
        // so defaulted parameters never prevent skipping.
        if ((374491 & dirty) == 74898 && currentComposer.getSkipping()) {
            currentComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                currentModifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-407392700, dirty, -1, "com.mirotra.customer.core.order.view.CustomTextField (AddNewCarView.kt:241)");
            }
            // modifierFlags brings the modifier's slot (131072, 65536, or 196608 when defaulted)
            // down to 4, 2 or 6. Shifting any of these right by 3, or through the masks below,
            // yields 0, so the column policy and the materializer both receive 0.
            int modifierFlags = dirty >> 15 & 14;
            currentComposer.startReplaceableGroup(-483455358);
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.g();
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.j();
            int policyFlags = modifierFlags >> 3;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, currentComposer, policyFlags & 112 | policyFlags & 14);
            currentComposer.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(currentComposer, 0);
            CompositionLocalMap localMap = currentComposer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 factory = nodeCompanion.getConstructor();
            Function3 materializer = LayoutKt.modifierMaterializerOf(currentModifier);
            int materializerFlags = (modifierFlags << 3 & 112) << 9 & 7168 | 6;
            if (!(currentComposer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            currentComposer.startReusableNode();
            if (currentComposer.getInserting()) {
                currentComposer.createNode(factory);
            } else {
                currentComposer.useNode();
            }
            Composer updater = Updater.a(currentComposer);
            Updater.b(updater, columnPolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(updater, localMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = nodeCompanion.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), keyHash)) {
                updater.updateRememberedValue(keyHash);
                updater.apply(keyHash, setKeyHash);
            }
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(currentComposer)), currentComposer, materializerFlags >> 3 & 112);
            currentComposer.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier fieldModifier = BorderKt.f(SizeKt.fillMaxWidth$default(modifierCompanion, 0.0f, 1, null), Dp.l((float) 1.5), ColorResources_androidKt.colorResource(R.color.border, currentComposer, 6), RoundedCornerShapeKt.c(Dp.l(8)));
            TextFieldDefaults fieldDefaults = TextFieldDefaults.INSTANCE;
            long textColor = ColorResources_androidKt.colorResource(R.color.text_on_primary, currentComposer, 6);
            long cursorColor = ColorResources_androidKt.colorResource(R.color.text_on_primary, currentComposer, 6);
            Color.Companion colorCompanion = Color.Companion;
            TextFieldColors fieldColors = fieldDefaults.l(textColor, 0L, colorCompanion.f(), cursorColor, 0L, ColorResources_androidKt.colorResource(R.color.transparent, currentComposer, 6), colorCompanion.f(), colorCompanion.f(), colorCompanion.f(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, currentComposer, 114819456, 0, 48, 2096658);
            RoundedCornerShape fieldShape = RoundedCornerShapeKt.c(Dp.l(9));
            // LabelContent draws the label string in the text_color_hint color. It is wrapped with
            // composableLambda under a fixed key before being handed to r2_2.a.
            final class LabelContent extends Lambda implements Function2 {
                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((Composer) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer labelComposer, int flags) {
                    // (flags & 11) == 2 means bit 0 is clear and the slot reads unchanged, so the
                    // label output from the previous pass is kept.
                    if ((flags & 11) == 2 && labelComposer.getSkipping()) {
                        labelComposer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-453161450, flags, -1, "com.mirotra.customer.core.order.view.CustomTextField.<anonymous>.<anonymous> (AddNewCarView.kt:247)");
                        }
                        long hintColor = ColorResources_androidKt.colorResource(R.color.text_color_hint, labelComposer, 6);
                        Modifier hintModifier = PaddingKt.m(Modifier.Companion, 0.0f, 0.0f, 0.0f, Dp.l(4), 7, null);
                        TextKt.b(label, hintModifier, hintColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer, 48, 0, 131064);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }

                LabelContent() {
                    super(2);
                }
            }
            // dirty & 14 and dirty & 112 pass the value and callback slots through unchanged,
            // because both are the first two arguments in this call as well. dirty >> 9 & 14 moves
            // isError's slot from 2048/1024 to 4/2, the first slot of the second flag word; for
            // example, 2048 >> 9 = 4.
            r2_2.a(value, onValueChange, fieldModifier, false, false, null, ComposableLambdaKt.composableLambda(currentComposer, -453161450, true, new LabelContent()), null, null, null, isError, null, null, null, false, 0, 0, null, fieldShape, fieldColors, currentComposer, dirty & 14 | 0x180000 | dirty & 112, dirty >> 9 & 14, 261048);
            currentComposer.startReplaceableGroup(1175160286);
            // isError alone decides whether the error line appears. A null errorText is shown as
            // an empty string rather than being rejected, since errorText gets no null check.
            if (isError) {
                String message = errorText == null ? "" : errorText;
                long errorColor = colorCompanion.e();
                TextStyle errorStyle = MaterialTheme.INSTANCE.getTypography(currentComposer, MaterialTheme.$stable).b();
                TextKt.b(message, PaddingKt.m(modifierCompanion, 0.0f, Dp.l(4), 0.0f, 0.0f, 13, null), errorColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle, currentComposer, 432, 0, 65528);
            }
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            currentComposer.endNode();
            currentComposer.endReplaceableGroup();
            currentComposer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scope = currentComposer.endRestartGroup();
        if (scope != null) {
            // restartModifier is the resolved modifier, which is Modifier.Companion when
            // defaulted. defaults is passed again, so on a rerun a defaulted modifier is replaced
            // by Modifier.Companion once more.
            final Modifier restartModifier = currentModifier;
            final class CustomTextFieldRestart extends Lambda implements Function2 {
                CustomTextFieldRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o2) {
                    invoke((Composer) o, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int flags) {
                    CustomTextField(value, onValueChange, label, isError, errorText, restartModifier, restartComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                }
            }
            scope.updateScope(new CustomTextFieldRestart());
        }
    }
}
