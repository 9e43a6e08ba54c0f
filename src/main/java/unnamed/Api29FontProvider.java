/*
 * Builds Android Typeface objects with the Font and FontFamily builders from API level 29. Both
 * family paths load each entry into one FontFamily.Builder and skip entries that throw
 * IOException. They return null when nothing loaded, and otherwise turn the requested style bits
 * into a FontStyle that a CustomFallbackBuilder uses to pick the closest font. A single resource
 * id becomes a one-font family that keeps the font's own style. Stream loading and best-font
 * selection throw here.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implementation of FontProvider for API 29 or later
 */
public class Api29FontProvider extends FontProviderBase {

  @Override
  public Typeface createFromResources(
      Context context, FontResourceParser.FamilyEntry familyResources, Resources resources, int style) {

    try {
      FontResourceParser.FileEntry[] fonts = familyResources.getEntries();
      // Created from the first font that loads, with later fonts added to it, so null afterwards
      // means no entry could be read.
      FontFamily.Builder firstFont = null;
      for (FontResourceParser.FileEntry font : fonts) {
        try {
          // Weight, slant, TTC index and variation settings are all taken from the parsed entry.
          Font newFont = new Font.Builder(resources, font.getResourceId())
              .setWeight(font.getWeight())
              .setSlant(font.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
              .setTtcIndex(font.getTtcIndex())
              .setFontVariationSettings(font.getVariationSettings())
              .build();
          if (firstFont == null) {
            firstFont = new FontFamily.Builder(newFont);
          } else {
            firstFont.addFont(newFont);
          }
        } catch (IOException e) {
          // Skip this font file.
        }
      }
      if (firstFont == null) {
        return null;
      }
      // Only the bold and italic bits of style are read: Typeface.BOLD_ITALIC (3) gives
      // FONT_WEIGHT_BOLD with an italic slant, and 0 gives normal upright.
      int weightLevel = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle
          .FONT_WEIGHT_BOLD;
      boolean italic = (style & Typeface.ITALIC) == 0 ? false : true;
      FontStyle fontStyle = new FontStyle(weightLevel, italic
          ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
      // The fallback builder chooses the family member closest to fontStyle, so a family without a
      // bold file still yields a typeface from its nearest member.
      return new Typeface.CustomFallbackBuilder(
          firstFont.build())
          .setStyle(fontStyle)
          .build();
    } catch (Exception e) {
      // Any other failure yields null.
      return null;
    }
  }

  @Override
  public Typeface createFromProvider(
      Context context, CancellationSignal cancellationSignal, FontRequestContract.FontEntry[] fonts, int style) {

    ContentResolver resolver = context.getContentResolver();
    try {
      FontFamily.Builder firstFont = null;
      for (FontRequestContract.FontEntry font : fonts) {
        // The descriptor is opened read-only with the caller's cancellation signal and closed by
        // try-with-resources once the Font is built. A null descriptor skips the entry.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(font.getUri(), "r",
            cancellationSignal)) {
          if (fd == null) {
            continue;
          }
          // Unlike the resource path, no variation settings are applied to provider fonts.
          Font newFont = new Font.Builder(fd)
                  .setWeight(font.getWeight())
                  .setSlant(
                      font.isItalic() ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT)
                  .setTtcIndex(
                      font.getTtcIndex())
                  .build();
          if (firstFont == null) {
            firstFont = new FontFamily.Builder(newFont);
          } else {
            firstFont.addFont(newFont);
          }
        } catch (IOException e) {
          // Skip this font file.
        }
      }
      if (firstFont == null) {
        return null;
      }
      int weightLevel = (style & Typeface.BOLD) == 0 ? FontStyle.FONT_WEIGHT_NORMAL : FontStyle
          .FONT_WEIGHT_BOLD;
      boolean italic = (style & Typeface.ITALIC) == 0 ? false : true;
      FontStyle fontStyle = new FontStyle(weightLevel, italic
          ? FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
      return new Typeface.CustomFallbackBuilder(
          firstFont.build())
          .setStyle(fontStyle)
          .build();
    } catch (Exception e) {
      // Any other failure yields null.
      return null;
    }
  }

  @Override
  public Typeface createFromStream(Context context, InputStream is) {
    // Always throws, so callers on API 29 or later must use one of the other creation methods.
    throw new RuntimeException("Do not use this function in API 29 or later.");
  }

  @Override
  public Typeface createFromResourceId(Context context, Resources resources,
                                       int id, String path, int style) {
    try {
      // The family holds just this font, and the typeface takes its style from the font itself.
      Font font = new Font.Builder(resources, id).build();
      return new Typeface.CustomFallbackBuilder(
          new FontFamily.Builder(font).build())
          .setStyle(font.getStyle())
          .build();
    } catch (Exception e) {
      // Any failure yields null.
      return null;
    }
  }

  @Override
  public FontRequestContract.FontEntry findBestFont(FontRequestContract.FontEntry[] fonts, int style) {
    throw new RuntimeException("Do not use this function in API 29 or later.");
  }
}
