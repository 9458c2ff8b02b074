/*
 * A Label subclass with three font and color presets chosen by constructor, plus a free-form tag
 * string held with setTag and getTag.
 */
package com.lannovel.ui;

import javax.microedition.lcdui.Font;

import org.j4me.ui.components.Label;

public class LabelWrapper extends Label
{

    private String _tag;

    /**
     * Bold red text at the default size, or small when the screen is at most 240 pixels wide.
     */
    public LabelWrapper(String string)
    {
        super(string);
        Font defaultFont = Font.getDefaultFont();
        int face = defaultFont.getFace();
        int size = defaultFont.getSize();
        defaultFont = Font.getFont(face, Font.STYLE_BOLD, size);
        if (LannovelOpenAnim.iScreenWidth <= 240)
        {
            defaultFont = Font.getFont(face, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }

        this.setFont(defaultFont);
        this.setFontColor(0xff0000);
    }

    /**
     * The same bold font rule as the one-argument constructor, with black text.
     */
    public LabelWrapper(String string, int color)
    {
        super(string);
        Font defaultFont = Font.getDefaultFont();
        int face = defaultFont.getFace();
        int size = defaultFont.getSize();
        defaultFont = Font.getFont(face, Font.STYLE_BOLD, size);
        if (LannovelOpenAnim.iScreenWidth <= 240)
        {
            defaultFont = Font.getFont(face, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }

        this.setFont(defaultFont);
        this.setFontColor(0x000000);
    }

    /**
     * Keeps the label's current font face but makes it plain and small, with blue text; the tag is
     * stored first.
     */
    public LabelWrapper(String string, String tag)
    {
        super(string);
        this.setTag(tag);
        Font defaultFont = this.getFont();
        Font newFont = Font.getFont(defaultFont.getFace(), Font.STYLE_PLAIN, Font.SIZE_SMALL);
        this.setFont(newFont);
        this.setFontColor(0x0000ff);

    }

    public void setTag(String tag)
    {
        this._tag = tag;
    }

    public String getTag()
    {
        return this._tag;
    }
}
