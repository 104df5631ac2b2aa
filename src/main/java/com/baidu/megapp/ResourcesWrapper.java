/*
 * Resources subclass that resolves lookups against its own AssetManager first. When that lookup
 * throws NotFoundException, it repeats the identical call on the parent Resources passed to the
 * constructor. Every override has this try-then-fallback shape, so a resource present in both
 * tables comes from the own table. A resource absent from both ends with the parent's exception.
 * Methods not overridden here consult only the own assets.
 */
package com.baidu.megapp;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.InputStream;

public class ResourcesWrapper extends Resources {
    /**
     * Fallback for every override; it is never null-checked, so a null parent turns each missed
     * lookup into a NullPointerException.
     */
    private Resources baseResources = null;

    public ResourcesWrapper(AssetManager assets, DisplayMetrics metrics, Configuration config, Resources parent) {
        // The own assets, metrics and configuration go to the superclass, which is why each super
        // call searches them before the parent.
        super(assets, metrics, config);
        baseResources = parent;
    }

    @Override
    public XmlResourceParser getAnimation(int id) throws NotFoundException {
        XmlResourceParser resparser = null;
        try {
            // The parser is returned from whichever table held the id; as with any
            // XmlResourceParser, the caller closes it when done.
            resparser = super.getAnimation(id);
        } catch (Resources.NotFoundException e) {
            resparser = baseResources.getAnimation(id);
        }
        return resparser;
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        // The false default is never returned: either the try assigns, or the catch assigns or
        // throws.
        boolean res = false;
        try {
            res = super.getBoolean(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getBoolean(id);
        }
        return res;
    }

    @Override
    public int getColor(int id) throws NotFoundException {
        // Example: an id defined only in the parent throws in super.getColor, the catch runs, and
        // the parent's color value is returned.
        int res = 0x00000000;
        try {
            res = super.getColor(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getColor(id);
        }
        return res;
    }

    @Override
    public ColorStateList getColorStateList(int id) throws NotFoundException {
        ColorStateList stateList = null;
        try {
            // The state list comes whole from one table; entries from the own table and the parent
            // are never merged.
            stateList = super.getColorStateList(id);
        } catch (Resources.NotFoundException e) {
            stateList = baseResources.getColorStateList(id);
        }
        return stateList;
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        // The dimension is converted by whichever table answered, using that table's own display
        // metrics.
        float res = 0.0f;
        try {
            res = super.getDimension(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getDimension(id);
        }
        return res;
    }

    @Override
    public int getDimensionPixelOffset(int id) throws NotFoundException {
        int res = 0;
        try {
            res = super.getDimensionPixelOffset(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getDimensionPixelOffset(id);
        }
        return res;
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        int res = 0;
        try {
            // Same fallback as getDimension; rounding to whole pixels is done by the table that
            // holds the id.
            res = super.getDimensionPixelSize(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getDimensionPixelSize(id);
        }
        return res;
    }

    @Override
    public Drawable getDrawable(int id) throws NotFoundException {
        Drawable drawable = null;
        try {
            // Any NotFoundException from the own lookup triggers the retry, whatever its cause
            // inside the superclass.
            drawable = super.getDrawable(id);
        } catch (Resources.NotFoundException e) {
            drawable = baseResources.getDrawable(id);
        }
        return drawable;
    }

    @Override
    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        Drawable drawable = null;
        try {
            // The density argument is forwarded unchanged to the parent on fallback.
            drawable = super.getDrawableForDensity(id, density);
        } catch (Resources.NotFoundException e) {
            drawable = baseResources.getDrawableForDensity(id, density);
        }
        return drawable;
    }

    @Override
    public float getFraction(int id, int base, int pbase) {
        float res = 0.0f;
        try {
            res = super.getFraction(id, base, pbase);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getFraction(id, base, pbase);
        }
        return res;
    }

    @Override
    public int[] getIntArray(int id) throws NotFoundException {
        int[] res = null;
        try {
            res = super.getIntArray(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getIntArray(id);
        }
        return res;
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        int res = 0;
        try {
            res = super.getInteger(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getInteger(id);
        }
        return res;
    }

    @Override
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        XmlResourceParser parser = null;
        try {
            // A layout id present in both tables is taken from the own assets; the parent is
            // reached only when the own lookup fails.
            parser = super.getLayout(id);
        } catch (Resources.NotFoundException e) {
            parser = baseResources.getLayout(id);
        }
        return parser;
    }

    @Override
    public Movie getMovie(int id) throws NotFoundException {
        Movie movie = null;
        try {
            movie = super.getMovie(id);
        } catch (Resources.NotFoundException e) {
            movie = baseResources.getMovie(id);
        }
        return movie;
    }

    @Override
    public String getQuantityString(int id, int quantity) throws NotFoundException {
        String res = null;
        try {
            // The quantity selects the plural form inside whichever table holds the id, so the two
            // tables' plural rules never mix.
            res = super.getQuantityString(id, quantity);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getQuantityString(id, quantity);
        }
        return res;
    }

    @Override
    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        String res = null;
        try {
            // formatArgs are handed unchanged to whichever table resolves the plural.
            res = super.getQuantityString(id, quantity, formatArgs);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getQuantityString(id, quantity, formatArgs);
        }
        return res;
    }

    @Override
    public CharSequence getQuantityText(int id, int quantity) throws NotFoundException {
        CharSequence txt = null;
        try {
            txt = super.getQuantityText(id, quantity);
        } catch (Resources.NotFoundException e) {
            txt = baseResources.getQuantityText(id, quantity);
        }
        return txt;
    }

    @Override
    public String getResourceEntryName(int id) throws NotFoundException {
        String res = null;
        try {
            res = super.getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getResourceEntryName(id);
        }
        return res;
    }

    @Override
    public String getResourceName(int id) throws NotFoundException {
        String res = null;
        try {
            // Name lookups fall back too, so ids from the parent's table still yield their entry,
            // package and type names.
            res = super.getResourceName(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getResourceName(id);
        }
        return res;
    }

    @Override
    public String getResourcePackageName(int id) throws NotFoundException {
        String res = null;
        try {
            res = super.getResourcePackageName(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getResourcePackageName(id);
        }
        return res;
    }

    @Override
    public String getResourceTypeName(int id) throws NotFoundException {
        String res = null;
        try {
            res = super.getResourceTypeName(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getResourceTypeName(id);
        }
        return res;
    }

    @Override
    public String getString(int id) throws NotFoundException {
        String res = null;
        try {
            // A string found in neither table ends with the parent's NotFoundException.
            res = super.getString(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getString(id);
        }
        return res;
    }

    @Override
    public String getString(int id, Object... formatArgs) throws NotFoundException {
        String res = null;
        try {
            res = super.getString(id, formatArgs);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getString(id, formatArgs);
        }
        return res;
    }

    @Override
    public String[] getStringArray(int id) throws NotFoundException {
        String[] res = null;
        try {
            res = super.getStringArray(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getStringArray(id);
        }
        return res;
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        CharSequence res = null;
        try {
            res = super.getText(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getText(id);
        }
        return res;
    }

    /**
     * Unlike the other overrides, the own lookup ignores def and swallows NotFoundException, and a
     * null result then goes to the parent's getText(id, def). Example: an id in neither table
     * returns def from the parent instead of throwing.
     */
    @Override
    public CharSequence getText(int id, CharSequence def) {
        CharSequence res = null;
        try {
            res = super.getText(id);
        } catch (Resources.NotFoundException e) {
        }
        if (res == null) {
            res = baseResources.getText(id, def);
        }
        return res;
    }

    @Override
    public CharSequence[] getTextArray(int id) throws NotFoundException {
        CharSequence[] res = null;
        try {
            res = super.getTextArray(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.getTextArray(id);
        }
        return res;
    }

    @Override
    public void getValue(int id, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        try {
            // outValue is filled by whichever table resolves the id.
            super.getValue(id, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            baseResources.getValue(id, outValue, resolveRefs);
        }
    }

    @Override
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        try {
            // Name-based variant: the name string is resolved by the own table first, then by the
            // parent.
            super.getValue(name, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            baseResources.getValue(name, outValue, resolveRefs);
        }
    }

    @Override
    public void getValueForDensity(int id, int density, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        try {
            // Both density and resolveRefs are forwarded unchanged on fallback.
            super.getValueForDensity(id, density, outValue, resolveRefs);
        } catch (Resources.NotFoundException e) {
            baseResources.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    @Override
    public XmlResourceParser getXml(int id) throws NotFoundException {
        XmlResourceParser parser = null;
        try {
            parser = super.getXml(id);
        } catch (Resources.NotFoundException e) {
            parser = baseResources.getXml(id);
        }
        return parser;
    }

    @Override
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        TypedArray res = null;
        try {
            // Not keyed by a resource id; the attribute set reaches the parent only if the own
            // call throws NotFoundException.
            res = super.obtainAttributes(set, attrs);
        } catch (Resources.NotFoundException e) {
            res = baseResources.obtainAttributes(set, attrs);
        }
        return res;
    }

    @Override
    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        TypedArray res = null;
        try {
            res = super.obtainTypedArray(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.obtainTypedArray(id);
        }
        return res;
    }

    @Override
    public InputStream openRawResource(int id) throws NotFoundException {
        InputStream res = null;
        try {
            // The returned stream belongs to the caller, who must close it, whichever table opened
            // it.
            res = super.openRawResource(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.openRawResource(id);
        }
        return res;
    }

    @Override
    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        InputStream res = null;
        try {
            res = super.openRawResource(id, value);
        } catch (Resources.NotFoundException e) {
            res = baseResources.openRawResource(id, value);
        }
        return res;
    }

    @Override
    public AssetFileDescriptor openRawResourceFd(int id) throws NotFoundException {
        AssetFileDescriptor res = null;
        try {
            // The descriptor is opened by whichever table holds the id, and the caller is
            // responsible for closing it.
            res = super.openRawResourceFd(id);
        } catch (Resources.NotFoundException e) {
            res = baseResources.openRawResourceFd(id);
        }
        return res;
    }
}
