package com.mirotra.customer.core.store.network.dtos;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a store's menu with its items and subcategories.
 */
public class MenuCategoryDto {
    public String id;
    public String parentId;
    public String name;
    public ImageDto image;
    public List<MenuItemDto> menuItems = new ArrayList<>();
    public List<MenuCategoryDto> menuCategories = new ArrayList<>();

    /**
     * A mutable list of the categories; null entries and other objects are left out.
     */
    public static List<MenuCategoryDto> toCategoryList(List<?> categories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        if (categories != null) {
            for (Object category : categories) {
                if (category instanceof MenuCategoryDto) {
                    result.add((MenuCategoryDto) category);
                }
            }
        }
        return result;
    }

    /**
     * The category with the id, searched through the subcategories too.
     */
    public static MenuCategoryDto findById(List<MenuCategoryDto> categories, String id) {
        if (categories == null || id == null) {
            return null;
        }
        for (MenuCategoryDto category : categories) {
            if (id.equals(category.id)) {
                return category;
            }
            MenuCategoryDto found = findById(category.menuCategories, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The categories that have subcategories.
     */
    public static List<MenuCategoryDto> getParentCategories(List<MenuCategoryDto> categories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        if (categories != null) {
            for (MenuCategoryDto category : categories) {
                if (category.menuCategories != null && !category.menuCategories.isEmpty()) {
                    result.add(category);
                    result.addAll(getParentCategories(category.menuCategories));
                }
            }
        }
        return result;
    }

    /**
     * The items of the categories (and subcategories) whose name contains the query, ignoring
     * case: the menu search's results.
     */
    public static List<MenuItemDto> filterByQuery(List<MenuCategoryDto> categories, String query) {
        List<MenuItemDto> result = new ArrayList<>();
        if (categories == null) {
            return result;
        }
        String q = query != null ? query.trim().toLowerCase() : "";
        for (MenuCategoryDto category : categories) {
            if (category.menuItems != null) {
                for (MenuItemDto item : category.menuItems) {
                    if (item.name != null && item.name.toLowerCase().contains(q)) {
                        result.add(item);
                    }
                }
            }
            result.addAll(filterByQuery(category.menuCategories, query));
        }
        return result;
    }

    /**
     * A copy of the category tree with copied items, so that changes to it leave the cache alone.
     */
    public static List<MenuCategoryDto> copyOf(List<MenuCategoryDto> categories) {
        List<MenuCategoryDto> result = new ArrayList<>();
        if (categories != null) {
            for (MenuCategoryDto category : categories) {
                MenuCategoryDto copy = shallowCopy(category);
                copy.menuItems = new ArrayList<>();
                if (category.menuItems != null) {
                    for (MenuItemDto item : category.menuItems) {
                        copy.menuItems.add(new MenuItemDto(item));
                    }
                }
                copy.menuCategories = copyOf(category.menuCategories);
                result.add(copy);
            }
        }
        return result;
    }

    private static MenuCategoryDto shallowCopy(MenuCategoryDto category) {
        MenuCategoryDto copy = new MenuCategoryDto();
        copy.id = category.id;
        copy.parentId = category.parentId;
        copy.name = category.name;
        copy.image = category.image;
        return copy;
    }
}
