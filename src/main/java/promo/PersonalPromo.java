/*
 * Represents one personal promotion for display: identity and text, four quantities, relevant-set
 * data, electronic-coupon view options, and several image ids each beside a t3_2 field.
 * PersonalPromoFactory.fromDto builds it from a ContentPersonalPromoDto, choosing quantity sources
 * and defaults and leaving every t3_2 field null. Since all fields are final, later changes, such
 * as attaching t3_2 values, go through copy or copy2, which build a new instance. equals and
 * hashCode cover all 23 instance fields, and componentN returns field N in constructor order.
 */
package promo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.homescreen.network.dto.ContentPersonalPromoDto;
import com.mirotra.customer.core.homescreen.network.dto.CumulativePromoType;
import com.mirotra.customer.core.homescreen.network.dto.ElectronicCouponsViewOptionsDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.homescreen.network.dto.RelevantSetCategoriesDto;
import com.mirotra.customer.core.homescreen.network.dto.RelevantSetItemsWithCommonQuantity;

import java.util.List;

import jk.r_2;

import l1.t3_2;

import vk.DefaultConstructorMarker;
import vk.Intrinsics;

public final class PersonalPromo {
    /**
     * Static entry point for building instances from a ContentPersonalPromoDto through fromDto.
     */
    public static final PersonalPromoFactory FACTORY = new PersonalPromoFactory(null);

    /**
     * One of the four values, with name, description and cumulativePromoType, that the constructor
     * and copy pass to Intrinsics.h before storing anything.
     */
    @NonNull
    private final String couponId;

    @NonNull
    private final String name;

    @NonNull
    private final String description;

    @Nullable
    private final String imageId;

    /**
     * fromDto passes null here and in the other four t3_2 slots; only the image ids travel from
     * the DTO.
     */
    @Nullable
    private final t3_2 imageBitmap;
    /**
     * fromDto fills qtyPromo and boughQtyPromo from relevantSetItemsWithCommonQuantity when that
     * is present, and qty and boughQty from the chosen relevantSetCategories item when present;
     * otherwise each falls back to the DTO field of the same name.
     */
    private final double qtyPromo;
    private final double boughQtyPromo;
    private final double qty;
    private final double boughQty;

    /**
     * Holds the whole DTO list, while fromDto reads qty and boughQty from only the one item r_2.X
     * returns for it.
     */
    @Nullable
    private final List<RelevantSetCategoriesDto> relevantSetCategories;

    @Nullable
    private final RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity;

    /**
     * Comes from the chosen view option item in fromDto, as do triggerType, progressionScale,
     * cumulativePromoType and the four image ids below.
     */
    @Nullable
    private final String electronicCouponId;

    /**
     * fromDto substitutes TEXT_WITH_IMAGE when the view option item or its own type is null.
     */
    @NonNull
    private final CumulativePromoType cumulativePromoType;

    @Nullable
    private final String triggerType;
    /**
     * false from fromDto when there is no view option item.
     */
    private final boolean progressionScale;

    @Nullable
    private final String mainImageId;

    @Nullable
    private final t3_2 mainImageBitmap;

    @Nullable
    private final String purchasedItemsImageId;

    @Nullable
    private final t3_2 purchasedItemsImageBitmap;

    @Nullable
    private final String notPurchasedItemsImageId;

    @Nullable
    private final t3_2 notPurchasedItemsImageBitmap;

    @Nullable
    private final String giftItemImageId;

    @Nullable
    private final t3_2 giftItemImageBitmap;
    public static final int DEFAULT_SIZE;

    /**
     * Passes couponId, name, description and cumulativePromoType to Intrinsics.h, then stores
     * every argument as given; the four doubles and all nullable values go in unchecked, so
     * negatives or NaN quantities are kept.
     */
    public PersonalPromo(
            @NonNull String couponId,
            @NonNull String name,
            @NonNull String description,
            @Nullable String imageId,
            @Nullable t3_2 imageBitmap,
            double qtyPromo,
            double boughQtyPromo,
            double qty,
            double boughQty,
            @Nullable List<? extends RelevantSetCategoriesDto> relevantSetCategories,
            @Nullable RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity,
            @Nullable String electronicCouponId,
            @NonNull CumulativePromoType cumulativePromoType,
            @Nullable String triggerType,
            boolean progressionScale,
            @Nullable String mainImageId,
            @Nullable t3_2 mainImageBitmap,
            @Nullable String purchasedItemsImageId,
            @Nullable t3_2 purchasedItemsImageBitmap,
            @Nullable String notPurchasedItemsImageId,
            @Nullable t3_2 notPurchasedItemsImageBitmap,
            @Nullable String giftItemImageId,
            @Nullable t3_2 giftItemImageBitmap
    ) {
        Intrinsics.h(couponId, "couponId");
        Intrinsics.h(name, "name");
        Intrinsics.h(description, "description");
        Intrinsics.h(cumulativePromoType, "cumulativePromoType");
        this.couponId = couponId;
        this.name = name;
        this.description = description;
        this.imageId = imageId;
        this.imageBitmap = imageBitmap;
        this.qtyPromo = qtyPromo;
        this.boughQtyPromo = boughQtyPromo;
        this.qty = qty;
        this.boughQty = boughQty;
        // The unchecked cast only changes the static type; the caller's list object itself is
        // stored, not a copy.
        this.relevantSetCategories = (List<RelevantSetCategoriesDto>) relevantSetCategories;
        this.relevantSetItemsWithCommonQuantity = relevantSetItemsWithCommonQuantity;
        this.electronicCouponId = electronicCouponId;
        this.cumulativePromoType = cumulativePromoType;
        this.triggerType = triggerType;
        this.progressionScale = progressionScale;
        this.mainImageId = mainImageId;
        this.mainImageBitmap = mainImageBitmap;
        this.purchasedItemsImageId = purchasedItemsImageId;
        this.purchasedItemsImageBitmap = purchasedItemsImageBitmap;
        this.notPurchasedItemsImageId = notPurchasedItemsImageId;
        this.notPurchasedItemsImageBitmap = notPurchasedItemsImageBitmap;
        this.giftItemImageId = giftItemImageId;
        this.giftItemImageBitmap = giftItemImageBitmap;
    }

    @NonNull
    public final String getCouponId() {
        return this.couponId;
    }

    @NonNull
    public final String getName() {
        return this.name;
    }

    @NonNull
    public final String getDescription() {
        return this.description;
    }

    public final double getBoughQtyPromo() {
        return this.boughQtyPromo;
    }

    public final double getQty() {
        return this.qty;
    }

    public final double getBoughQty() {
        return this.boughQty;
    }

    /**
     * Returns the stored list object, so changes made to it through this reference are visible in
     * this instance.
     */
    public final List<RelevantSetCategoriesDto> getRelevantSetCategories() {
        return relevantSetCategories;
    }

    /**
     * Returns relevantSetItemsWithCommonQuantity under a shorter name; component11 returns the
     * same field.
     */
    public final RelevantSetItemsWithCommonQuantity getRelevantSetItems() {
        return relevantSetItemsWithCommonQuantity;
    }

    @Nullable
    public final String getElectronicCouponId() {
        return electronicCouponId;
    }

    @NonNull
    public final CumulativePromoType getCumulativePromoType() {
        return cumulativePromoType;
    }

    @Nullable
    public final String getTriggerType() {
        return triggerType;
    }

    public final boolean getProgressionScale() {
        return progressionScale;
    }

    @Nullable
    public final String getMainImageId() {
        return mainImageId;
    }

    @NonNull
    @Override
    public String toString() {
        // Labelled PersonalPromoVo and lists all 23 fields, printing each t3_2 value through its
        // own toString and nulls as null.
        return "PersonalPromoVo(couponId=" + couponId + ", name=" + name + ", description=" + description + ", imageId=" + imageId + ", imageBitmap=" + imageBitmap + ", qtyPromo=" + qtyPromo + ", boughQtyPromo=" + boughQtyPromo + ", qty=" + qty + ", boughQty=" + boughQty + ", relevantSetCategories=" + relevantSetCategories + ", relevantSetItemsWithCommonQuantity=" + relevantSetItemsWithCommonQuantity + ", electronicCouponId=" + electronicCouponId + ", cumulativePromoType=" + cumulativePromoType + ", triggerType=" + triggerType + ", progressionScale=" + progressionScale + ", mainImageId=" + mainImageId + ", mainImageBitmap=" + mainImageBitmap + ", purchasedItemsImageId=" + purchasedItemsImageId + ", purchasedItemsImageBitmap=" + purchasedItemsImageBitmap + ", notPurchasedItemsImageId=" + notPurchasedItemsImageId + ", notPurchasedItemsImageBitmap=" + notPurchasedItemsImageBitmap + ", giftItemImageId=" + giftItemImageId + ", giftItemImageBitmap=" + giftItemImageBitmap + ")";
    }

    /**
     * component1 through component23 return the fields in constructor order, duplicating the named
     * getters, e.g. component5 equals getImageBitmap and component15 equals getProgressionScale.
     */
    @NonNull
    public final String component1() {
        return this.couponId;
    }

    @NonNull
    public final String component2() {
        return this.name;
    }

    @NonNull
    public final String component3() {
        return this.description;
    }

    @Nullable
    public final String component4() {
        return this.imageId;
    }

    @Nullable
    public final t3_2 component5() {
        return this.imageBitmap;
    }

    public final double component6() {
        return this.qtyPromo;
    }

    public final double component7() {
        return this.boughQtyPromo;
    }

    public final double component8() {
        return this.qty;
    }

    public final double component9() {
        return this.boughQty;
    }

    @Nullable
    public final List<RelevantSetCategoriesDto> component10() {
        return this.relevantSetCategories;
    }

    @Nullable
    public final RelevantSetItemsWithCommonQuantity component11() {
        return this.relevantSetItemsWithCommonQuantity;
    }

    @Nullable
    public final String component12() {
        return this.electronicCouponId;
    }

    @NonNull
    public final CumulativePromoType component13() {
        return this.cumulativePromoType;
    }

    @Nullable
    public final String component14() {
        return this.triggerType;
    }

    public final boolean component15() {
        return this.progressionScale;
    }

    @Nullable
    public final String component16() {
        return this.mainImageId;
    }

    @Nullable
    public final t3_2 component17() {
        return this.mainImageBitmap;
    }

    @Nullable
    public final String component18() {
        return this.purchasedItemsImageId;
    }

    @Nullable
    public final t3_2 component19() {
        return this.purchasedItemsImageBitmap;
    }

    @Nullable
    public final String component20() {
        return this.notPurchasedItemsImageId;
    }

    @Nullable
    public final t3_2 component21() {
        return this.notPurchasedItemsImageBitmap;
    }

    @Nullable
    public final String component22() {
        return this.giftItemImageId;
    }

    @Nullable
    public final t3_2 component23() {
        return this.giftItemImageBitmap;
    }

    /**
     * Builds a new instance from all 23 arguments without reading any field of this object, so
     * every value must be supplied; copy2 does that by merging with an existing instance.
     */
    @NonNull
    public final PersonalPromo copy(
            @NonNull String couponId,
            @NonNull String name,
            @NonNull String description,
            @Nullable String imageId,
            @Nullable t3_2 imageBitmap,
            double qtyPromo,
            double boughQtyPromo,
            double qty,
            double boughQty,
            @Nullable List<? extends RelevantSetCategoriesDto> relevantSetCategories,
            @Nullable RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity,
            @Nullable String electronicCouponId,
            @NonNull CumulativePromoType cumulativePromoType,
            @Nullable String triggerType,
            boolean progressionScale,
            @Nullable String mainImageId,
            @Nullable t3_2 mainImageBitmap,
            @Nullable String purchasedItemsImageId,
            @Nullable t3_2 purchasedItemsImageBitmap,
            @Nullable String notPurchasedItemsImageId,
            @Nullable t3_2 notPurchasedItemsImageBitmap,
            @Nullable String giftItemImageId,
            @Nullable t3_2 giftItemImageBitmap
    ) {
        Intrinsics.h(couponId, "couponId");
        Intrinsics.h(name, "name");
        Intrinsics.h(description, "description");
        Intrinsics.h(cumulativePromoType, "cumulativePromoType");
        return new PersonalPromo(couponId, name, description, imageId, imageBitmap, qtyPromo, boughQtyPromo, qty, boughQty, relevantSetCategories, relevantSetItemsWithCommonQuantity, electronicCouponId, cumulativePromoType, triggerType, progressionScale, mainImageId, mainImageBitmap, purchasedItemsImageId, purchasedItemsImageBitmap, notPurchasedItemsImageId, notPurchasedItemsImageBitmap, giftItemImageId, giftItemImageBitmap);
    }

    /**
     * Copies with selected fields kept: bit k of mask (value 1 << k) makes parameter k+1 in
     * constructor order come from newInstance instead of the argument, from 1 for couponId up to
     * 4194304 for giftItemImageBitmap. To replace only mainImageBitmap (bit 65536), pass mask
     * 8388607 - 65536 = 8323071; every other field then comes from newInstance.
     */
    public static PersonalPromo copy2(
            PersonalPromo newInstance,
            String couponId,
            String name,
            String description,
            String imageId,
            t3_2 imageBitmap,
            double qtyPromo,
            double boughQtyPromo,
            double qty,
            double boughQty,
            List<RelevantSetCategoriesDto> relevantSetCategories,
            RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity,
            String electronicCouponId,
            CumulativePromoType cumulativePromoType,
            String triggerType,
            boolean progressionScale,
            String mainImageId,
            t3_2 mainImageBitmap,
            String purchasedItemsImageId,
            t3_2 purchasedItemsImageBitmap,
            String notPurchasedItemsImageId,
            t3_2 notPurchasedItemsImageBitmap,
            String giftItemImageId,
            t3_2 giftItemImageBitmap,
            int mask,
            Object marker
    ) {
        if ((mask & 1) != 0) {
            couponId = newInstance.couponId;
        }
        if ((mask & 2) != 0) {
            name = newInstance.name;
        }
        if ((mask & 4) != 0) {
            description = newInstance.description;
        }
        if ((mask & 8) != 0) {
            imageId = newInstance.imageId;
        }
        if ((mask & 16) != 0) {
            imageBitmap = newInstance.imageBitmap;
        }
        if ((mask & 32) != 0) {
            qtyPromo = newInstance.qtyPromo;
        }
        if ((mask & 64) != 0) {
            boughQtyPromo = newInstance.boughQtyPromo;
        }
        if ((mask & 128) != 0) {
            qty = newInstance.qty;
        }
        if ((mask & 256) != 0) {
            boughQty = newInstance.boughQty;
        }
        if ((mask & 512) != 0) {
            relevantSetCategories = newInstance.relevantSetCategories;
        }
        if ((mask & 1024) != 0) {
            relevantSetItemsWithCommonQuantity = newInstance.relevantSetItemsWithCommonQuantity;
        }
        if ((mask & 2048) != 0) {
            electronicCouponId = newInstance.electronicCouponId;
        }
        if ((mask & 4096) != 0) {
            cumulativePromoType = newInstance.cumulativePromoType;
        }
        if ((mask & 8192) != 0) {
            triggerType = newInstance.triggerType;
        }
        if ((mask & 16384) != 0) {
            progressionScale = newInstance.progressionScale;
        }
        if ((mask & 32768) != 0) {
            mainImageId = newInstance.mainImageId;
        }
        if ((mask & 65536) != 0) {
            mainImageBitmap = newInstance.mainImageBitmap;
        }
        if ((mask & 131072) != 0) {
            purchasedItemsImageId = newInstance.purchasedItemsImageId;
        }
        if ((mask & 262144) != 0) {
            purchasedItemsImageBitmap = newInstance.purchasedItemsImageBitmap;
        }
        if ((mask & 524288) != 0) {
            notPurchasedItemsImageId = newInstance.notPurchasedItemsImageId;
        }
        if ((mask & 1048576) != 0) {
            notPurchasedItemsImageBitmap = newInstance.notPurchasedItemsImageBitmap;
        }
        if ((mask & 2097152) != 0) {
            giftItemImageId = newInstance.giftItemImageId;
        }
        if ((mask & 4194304) != 0) {
            giftItemImageBitmap = newInstance.giftItemImageBitmap;
        }
        // The merged values go through copy, so the Intrinsics.h calls there see the final values,
        // including those taken from newInstance.
        return newInstance.copy(couponId, name, description, imageId, imageBitmap, qtyPromo, boughQtyPromo, qty, boughQty, relevantSetCategories, relevantSetItemsWithCommonQuantity, electronicCouponId, cumulativePromoType, triggerType, progressionScale, mainImageId, mainImageBitmap, purchasedItemsImageId, purchasedItemsImageBitmap, notPurchasedItemsImageId, notPurchasedItemsImageBitmap, giftItemImageId, giftItemImageBitmap);
    }

    @Override
    public int hashCode() {
        // Folds fields in constructor order with multiplier 31, a null field counting as 0,
        // doubles through Double.hashCode and the flag through Boolean.hashCode (1231 for true,
        // 1237 for false); int overflow wraps. A field added here must also be compared in equals,
        // or equal objects could hash differently.
        int result = (((this.couponId.hashCode() * 31) + this.name.hashCode()) * 31 + this.description.hashCode()) * 31;
        int result2 = (result + (this.imageId == null ? 0 : this.imageId.hashCode())) * 31;
        int result3 = (((((result2 + (this.imageBitmap == null ? 0 : this.imageBitmap.hashCode())) * 31 + Double.hashCode(this.qtyPromo)) * 31 + Double.hashCode(this.boughQtyPromo)) * 31 + Double.hashCode(this.qty)) * 31 + Double.hashCode(this.boughQty)) * 31;
        int result4 = (result3 + (this.relevantSetCategories == null ? 0 : this.relevantSetCategories.hashCode())) * 31;
        int result5 = (result4 + (this.relevantSetItemsWithCommonQuantity == null ? 0 : this.relevantSetItemsWithCommonQuantity.hashCode())) * 31;
        int result6 = ((result5 + (this.electronicCouponId == null ? 0 : this.electronicCouponId.hashCode())) * 31 + this.cumulativePromoType.hashCode()) * 31;
        int result7 = ((result6 + (this.triggerType == null ? 0 : this.triggerType.hashCode())) * 31 + Boolean.hashCode(this.progressionScale)) * 31;
        int result8 = (result7 + (this.mainImageId == null ? 0 : this.mainImageId.hashCode())) * 31;
        int result9 = (result8 + (this.mainImageBitmap == null ? 0 : this.mainImageBitmap.hashCode())) * 31;
        int result10 = (result9 + (this.purchasedItemsImageId == null ? 0 : this.purchasedItemsImageId.hashCode())) * 31;
        int result11 = (result10 + (this.purchasedItemsImageBitmap == null ? 0 : this.purchasedItemsImageBitmap.hashCode())) * 31;
        int result12 = (result11 + (this.notPurchasedItemsImageId == null ? 0 : this.notPurchasedItemsImageId.hashCode())) * 31;
        int result13 = (result12 + (this.notPurchasedItemsImageBitmap == null ? 0 : this.notPurchasedItemsImageBitmap.hashCode())) * 31;
        int result14 = (result13 + (this.giftItemImageId == null ? 0 : this.giftItemImageId.hashCode())) * 31;
        return result14 + (this.giftItemImageBitmap == null ? 0 : this.giftItemImageBitmap.hashCode());
    }

    @Override
    public boolean equals(@org.jetbrains.annotations.Nullable Object other) {
        // Stops at the first differing field; a null or another type gives false before any cast.
        // Doubles use Double.compare, so NaN equals NaN and 0.0 differs from -0.0, matching
        // Double.hashCode; cumulativePromoType and progressionScale use ==, the rest Intrinsics.c.
        if (this == other) {
            return true;
        }
        if (!(other instanceof PersonalPromo)) {
            return false;
        }
        if (!Intrinsics.c(this.couponId, ((PersonalPromo) other).couponId)) {
            return false;
        } else if (!Intrinsics.c(this.name, ((PersonalPromo) other).name)) {
            return false;
        } else if (!Intrinsics.c(this.description, ((PersonalPromo) other).description)) {
            return false;
        } else if (!Intrinsics.c(this.imageId, ((PersonalPromo) other).imageId)) {
            return false;
        } else if (!Intrinsics.c(this.imageBitmap, ((PersonalPromo) other).imageBitmap)) {
            return false;
        } else if (Double.compare(this.qtyPromo, ((PersonalPromo) other).qtyPromo) != 0) {
            return false;
        } else if (Double.compare(this.boughQtyPromo, ((PersonalPromo) other).boughQtyPromo) != 0) {
            return false;
        } else if (Double.compare(this.qty, ((PersonalPromo) other).qty) != 0) {
            return false;
        } else if (Double.compare(this.boughQty, ((PersonalPromo) other).boughQty) != 0) {
            return false;
        } else if (!Intrinsics.c(this.relevantSetCategories, ((PersonalPromo) other).relevantSetCategories)) {
            return false;
        } else if (!Intrinsics.c(this.relevantSetItemsWithCommonQuantity, ((PersonalPromo) other).relevantSetItemsWithCommonQuantity)) {
            return false;
        } else if (!Intrinsics.c(this.electronicCouponId, ((PersonalPromo) other).electronicCouponId)) {
            return false;
        } else if (this.cumulativePromoType != ((PersonalPromo) other).cumulativePromoType) {
            return false;
        } else if (!Intrinsics.c(this.triggerType, ((PersonalPromo) other).triggerType)) {
            return false;
        } else if (this.progressionScale != ((PersonalPromo) other).progressionScale) {
            return false;
        } else if (!Intrinsics.c(this.mainImageId, ((PersonalPromo) other).mainImageId)) {
            return false;
        } else if (!Intrinsics.c(this.mainImageBitmap, ((PersonalPromo) other).mainImageBitmap)) {
            return false;
        } else if (!Intrinsics.c(this.purchasedItemsImageId, ((PersonalPromo) other).purchasedItemsImageId)) {
            return false;
        } else if (!Intrinsics.c(this.purchasedItemsImageBitmap, ((PersonalPromo) other).purchasedItemsImageBitmap)) {
            return false;
        } else if (!Intrinsics.c(this.notPurchasedItemsImageId, ((PersonalPromo) other).notPurchasedItemsImageId)) {
            return false;
        } else if (!Intrinsics.c(this.notPurchasedItemsImageBitmap, ((PersonalPromo) other).notPurchasedItemsImageBitmap)) {
            return false;
        } else if (!Intrinsics.c(this.giftItemImageId, ((PersonalPromo) other).giftItemImageId)) {
            return false;
        } else if (!Intrinsics.c(this.giftItemImageBitmap, ((PersonalPromo) other).giftItemImageBitmap)) {
            return false;
        } else {
            return true;
        }
    }

    @Nullable
    public final String getImageId() {
        return this.imageId;
    }

    @Nullable
    public final t3_2 getImageBitmap() {
        return this.imageBitmap;
    }

    public final double getQtyPromo() {
        return this.qtyPromo;
    }

    @Nullable
    public final t3_2 getMainImageBitmap() {
        return this.mainImageBitmap;
    }

    @Nullable
    public final String getPurchasedItemsImageId() {
        return this.purchasedItemsImageId;
    }

    @Nullable
    public final t3_2 getPurchasedItemsImageBitmap() {
        return this.purchasedItemsImageBitmap;
    }

    @Nullable
    public final String getNotPurchasedItemsImageId() {
        return this.notPurchasedItemsImageId;
    }

    @Nullable
    public final t3_2 getNotPurchasedItemsImageBitmap() {
        return this.notPurchasedItemsImageBitmap;
    }

    @Nullable
    public final String getGiftItemImageId() {
        return this.giftItemImageId;
    }

    @Nullable
    public final t3_2 getGiftItemImageBitmap() {
        return this.giftItemImageBitmap;
    }

    /**
     * Converts a ContentPersonalPromoDto in one pass; the public constructor taking a
     * DefaultConstructorMarker only delegates to the private one.
     */
    public static final class PersonalPromoFactory {
        private PersonalPromoFactory() {
        }

        @NonNull
        public final PersonalPromo fromDto(@NonNull ContentPersonalPromoDto dto) {
            Intrinsics.h(dto, "dto");
            // prepare() is called before any DTO field is read, so all reads below see the DTO as
            // it is after that call.
            dto.prepare();
            List<ElectronicCouponsViewOptionsDto> electronicCouponsViewOptions = dto.electronicCouponsViewOptions;
            // Only the item r_2.X returns for electronicCouponsViewOptions is used; a null list
            // skips the call and leaves it null, which later turns every view-option value into
            // its default.
            ElectronicCouponsViewOptionsDto firstElementElectronicCouponsViewOptionsDto = electronicCouponsViewOptions != null ? (ElectronicCouponsViewOptionsDto) r_2.X(electronicCouponsViewOptions) : null;
            // Example: relevantSetItemsWithCommonQuantity with qty 5 and boughtQty 2 gives
            // qtyPromo 5 and boughQtyPromo 2 whatever dto.qtyPromo and dto.boughQtyPromo hold;
            // without it both come from those DTO fields.
            double qtyPromo = dto.relevantSetItemsWithCommonQuantity != null ? dto.relevantSetItemsWithCommonQuantity.qty : dto.qtyPromo;
            double boughQtyPromo = dto.relevantSetItemsWithCommonQuantity != null ? dto.relevantSetItemsWithCommonQuantity.boughtQty : dto.boughQtyPromo;
            List<RelevantSetCategoriesDto> relevantSetCategories = dto.relevantSetCategories;
            RelevantSetCategoriesDto firstElementRelevantSetCategoriesDto = relevantSetCategories != null ? (RelevantSetCategoriesDto) r_2.X(relevantSetCategories) : null;
            // qty and boughQty each re-read relevantSetCategories and call r_2.X on it; if that
            // yields null, as with a null list, they fall back to dto.qty and dto.boughQty,
            // independently of the promo quantities above.
            double qty = firstElementRelevantSetCategoriesDto != null ? firstElementRelevantSetCategoriesDto.qty : dto.qty;
            List<RelevantSetCategoriesDto> relevantSetCategories2 = dto.relevantSetCategories;
            RelevantSetCategoriesDto firstElementRelevantSetItemsDto = relevantSetCategories2 != null ? (RelevantSetCategoriesDto) r_2.X(relevantSetCategories2) : null;
            double boughQty = firstElementRelevantSetItemsDto != null ? firstElementRelevantSetItemsDto.boughtQty : dto.boughQty;
            String couponId = dto.couponId;
            Intrinsics.g(couponId, "couponId");
            String name = dto.name;
            Intrinsics.g(name, "name");
            String description = dto.description;
            Intrinsics.g(description, "description");
            ImageDto image = dto.image;
            // A null image gives a null imageId; of a present image only its id is kept.
            String imageId = image != null ? image.imageId : null;
            List<RelevantSetCategoriesDto> relevantSetCategories3 = dto.relevantSetCategories;
            RelevantSetItemsWithCommonQuantity relevantSetItemsWithCommonQuantity = dto.relevantSetItemsWithCommonQuantity;
            String electronicCouponId = firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.electronicCouponId : null;
            // Example: with no view option item, electronicCouponId, triggerType and the four
            // image ids become null, progressionScale false and cumulativePromoType
            // TEXT_WITH_IMAGE; an item whose cumulativePromoType is null still gets
            // TEXT_WITH_IMAGE but keeps its other values.
            CumulativePromoType cumulativePromoType = firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.cumulativePromoType : null;
            // Arguments follow constructor order, with null in each of the five t3_2 slots and the
            // TEXT_WITH_IMAGE fallback applied inline.
            return new PersonalPromo(couponId, name, description, imageId, null, qtyPromo, boughQtyPromo, qty, boughQty, relevantSetCategories3, relevantSetItemsWithCommonQuantity, electronicCouponId, cumulativePromoType == null ? CumulativePromoType.TEXT_WITH_IMAGE : cumulativePromoType, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.triggerType : null, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.progressionScale : false, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.mainImageId : null, null, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.purchasedItemsImageId : null, null, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.notPurchasedItemsImageId : null, null, firstElementElectronicCouponsViewOptionsDto != null ? firstElementElectronicCouponsViewOptionsDto.giftItemImageId : null, null);
        }

        public PersonalPromoFactory(DefaultConstructorMarker marker) {
            this();
        }
    }

    static {
        // Assigns DEFAULT_SIZE its value 8 during class initialization, after FACTORY has been
        // created.
        DEFAULT_SIZE = 8;
    }
}
