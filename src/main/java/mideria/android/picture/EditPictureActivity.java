/*
 * Runs the picture editor screen. It loads the image carried by the shared TempMessage into an
 * EditorView and lets the user add bubbles, stamps, pencil strokes and filters from slide-up
 * palettes. On finish it renders the result back into the TempMessage and returns RESULT_OK.
 * Undoable actions arrive as UndoRedo.State objects, which are kept on an undo list and a redo
 * list that the toolbar buttons pop and the editor refills. The pencil size and the chosen color
 * set are written to private preferences in myPause and read back in myCreate. Palettes are
 * inflated lazily from view stubs, so most view lookups allow for a view that is not there yet.
 */
package mideria.android.picture;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import mideria.android.Prefs;
import mideria.android.R;
import mideria.android.ServerResponse;
import mideria.android.activity.BaseThreadActivity;
import mideria.android.editor.EditorView;
import mideria.android.editor.ImageFilter;
import mideria.android.editor.OnEditListener;
import mideria.android.editor.UndoRedo;
import mideria.android.editor.UndoRedo.Manager;
import mideria.android.editor.UndoRedo.State;
import mideria.android.editor.UndoRedo.ViewParentToggleState;
import mideria.android.editor.Widget;
import mideria.android.editor.bubble.Bubble;
import mideria.android.editor.bubble.TextBubble;
import mideria.android.editor.filter.ConvolutionFilter;
import mideria.android.editor.filter.EnhanceFilter;
import mideria.android.editor.filter.GrayscaleFilter;
import mideria.android.editor.filter.InvertFilter;
import mideria.android.editor.filter.MergeFilter;
import mideria.android.editor.filter.PixelateFilter;
import mideria.android.editor.filter.PosterizeFilter;
import mideria.android.editor.filter.SepiaFilter;
import mideria.android.editor.filter.SobelEdgeDetectFilter;
import mideria.android.editor.filter.TextFilter;
import mideria.android.editor.filter.ThresholdFilter;
import mideria.android.editor.filter.ToonFilter;
import mideria.android.editor.stamp.Stamp;
import mideria.android.task.BaseAsyncTask;
import mideria.android.util.AppCache;
import mideria.android.util.ErrorUtil;
import mideria.android.util.ImageUtil;
import mideria.android.util.Logger;
import mideria.android.util.TempMessage;
import mideria.android.util.Util;
import mideria.android.view.ChromaticityFilter;
import mideria.android.view.OverlayRelativeLayout;
import mideria.android.view.OverlayRelativeLayout.Direction;
import mideria.android.view.TitleBar;

/**
 * Serves as the UndoRedo.Manager for the editor and its widgets, and as the OnEditListener that
 * hides the chrome while a widget is being edited.
 */
public class EditPictureActivity extends BaseThreadActivity implements Manager, OnEditListener {
  /**
   * Built from Class.toString(), so the key reads "class
   * mideria.android.picture.EditPictureActivity:reply_w_image", not just the class name.
   */
  public static final String EXTRA_REPLY_WITH_IMAGE = EditPictureActivity.class + ":reply_w_image";

  /**
   * These four keys live in the PREFS_DRAWING preferences file; the color keys hold the R.color
   * resource ids from a Colors instance, not resolved ARGB values.
   */
  private static final String PREF_COLOR_FILL = "color_fill";
  private static final String PREF_COLOR_STROKE = "color_stroke";
  private static final String PREF_COLOR_TEXT = "color_text";
  private static final String PREF_PENCIL_SIZE = "pencil_size";
  /**
   * Uses getName(), so this file name is the plain class name, unlike the EXTRA_REPLY_WITH_IMAGE
   * key, which is built from toString().
   */
  private static final String PREFS_DRAWING = EditPictureActivity.class.getName();

  /**
   * Toolbar buttons that unpressAll and deselectAll reset before a palette is toggled or a new
   * tool is picked.
   */
  private static final int[] CONTROLS =
      { R.id.editor_toolbar_color, R.id.editor_toolbar_bubble, R.id.editor_toolbar_pencil,
          R.id.editor_toolbar_stamp, R.id.editor_toolbar_filter, R.id.editor_toolbar_undo,
          R.id.editor_toolbar_redo, };
  /**
   * Palette containers hidden together by hideAllPalettes and togglePalette; any that have not
   * been inflated yet are skipped, because findViewById returns null for them.
   */
  private static final int[] PALETTES =
      { R.id.editor_color_palette, R.id.editor_bubble_palette, R.id.editor_pencil_palette,
          R.id.editor_stamp_palette, R.id.editor_filter_palette, };
  /**
   * Swatch ids that onColorClick deselects before it marks the tapped swatch as selected.
   */
  private static final int[] COLORIDS =
      { R.id.bubble_white, R.id.bubble_black, R.id.bubble_blue, R.id.bubble_purple,
          R.id.bubble_yellow, R.id.bubble_green, };
  /**
   * Maps a swatch view id to the fill, stroke and text color resource ids used for pencil, bubbles
   * and stamps; filled in the static block.
   */
  private static final Map<Integer, Colors> COLORID2COLORS = new HashMap<Integer, Colors>();
  private static final int[] BUBBLEIDS = { R.id.bubble_ellipse, R.id.bubble_thought,
      R.id.bubble_action_no_tail, R.id.bubble_rectangle, R.id.bubble_text, };
  /**
   * Maps a bubble palette item to the Bubble.Type passed to EditorView.createBubble.
   */
  private static final Map<Integer, Bubble.Type> BUBBLEID2TYPE = new HashMap<Integer, Bubble.Type>();
  private static final int[] PENCILIDS =
      { R.id.pencil_smallest, R.id.pencil_smaller, R.id.pencil_medium, R.id.pencil_larger,
          R.id.pencil_largest, };
  /**
   * Values are dimension resource ids, not sizes; setSize(int) resolves them through
   * Resources.getDimension.
   */
  private static final Map<Integer, Integer> PENCILID2SIZE = new HashMap<Integer, Integer>();
  private static final int[] STAMPIDS = { R.id.stamp_awesome, R.id.stamp_awkward, R.id.stamp_barf,
      R.id.stamp_censored, R.id.stamp_clock, R.id.stamp_cute, R.id.stamp_do_it, R.id.stamp_duh,
      R.id.stamp_epic, R.id.stamp_epicfail, R.id.stamp_eww, R.id.stamp_fail, R.id.stamp_flowers_1,
      R.id.stamp_flowers_2, R.id.stamp_forever_alone, R.id.stamp_ftw, R.id.stamp_gameover,
      R.id.stamp_glasses_1, R.id.stamp_glasses_2, R.id.stamp_glasses_3, R.id.stamp_glasses_4,
      R.id.stamp_glasses_disguise, R.id.stamp_gogirl, R.id.stamp_hat_cap, R.id.stamp_hat_cop_side,
      R.id.stamp_hat_crown, R.id.stamp_hat_fedora, R.id.stamp_hat_flower, R.id.stamp_hat_pirate,
      R.id.stamp_hat_propeller, R.id.stamp_hat_tophat, R.id.stamp_hat_viking, R.id.stamp_hearts,
      R.id.stamp_hot, R.id.stamp_insane, R.id.stamp_lame, R.id.stamp_lol, R.id.stamp_loser,
      R.id.stamp_love, R.id.stamp_lucky, R.id.stamp_monocle, R.id.stamp_mustache_1,
      R.id.stamp_mustache_2, R.id.stamp_mustache_3, R.id.stamp_mustache_4, R.id.stamp_mustache_5,
      R.id.stamp_mustache_6, R.id.stamp_mustache_7, R.id.stamp_nsfw, R.id.stamp_occupy,
      R.id.stamp_omg, R.id.stamp_oops, R.id.stamp_ouch, R.id.stamp_pirate_2, R.id.stamp_pony,
      R.id.stamp_pwnd, R.id.stamp_random, R.id.stamp_really, R.id.stamp_rejected, R.id.stamp_sexy,
      R.id.stamp_snowflake, R.id.stamp_star, R.id.stamp_teeth_1, R.id.stamp_teeth_gap,
      R.id.stamp_teeth_grill_1, R.id.stamp_teeth_grill_2, R.id.stamp_thumbsup, R.id.stamp_tmi,
      R.id.stamp_topsecret, R.id.stamp_wig_afro, R.id.stamp_wig_bald, R.id.stamp_wig_clown,
      R.id.stamp_wig_ginger, R.id.stamp_wig_goldilocks, R.id.stamp_wig_mohawk, R.id.stamp_winning,
      R.id.stamp_wtf, R.id.stamp_xoxo, R.id.stamp_yummy, R.id.stamp_zombie, };
  /**
   * Maps a stamp palette item to the drawable handed to EditorView.createStamp.
   */
  private static final Map<Integer, Integer> STAMPID2RESOURCEID = new HashMap<Integer, Integer>();
  /**
   * Angle given to Stamp.setAngle per stamp; addStamp uses 0 for any stamp id missing here, so
   * only tilted stamps need an entry.
   */
  private static final Map<Integer, Integer> STAMPID2ANGLE = new HashMap<Integer, Integer>();
  private static final int[] FILTERIDS = { R.id.filter_none, R.id.filter_edge_detect,
      R.id.filter_emboss, R.id.filter_enhance, R.id.filter_grayscale, R.id.filter_invert,
      R.id.filter_pixelate, R.id.filter_posterize, R.id.filter_sepia, R.id.filter_sketch,
      R.id.filter_toon, R.id.filter_chromatic, R.id.filter_fairey, R.id.filter_mono,
      R.id.filter_text, };
  /**
   * Filter applied to the full image when a filter item is tapped; filter_none maps to null, which
   * setFilter receives to clear any filter.
   */
  private static final Map<Integer, ImageFilter> FILTERID2FILTER =
      new HashMap<Integer, ImageFilter>();
  /**
   * Filters used only for the small palette thumbnails; ids without an entry fall back to
   * FILTERID2FILTER when previews are built.
   */
  private static final Map<Integer, ImageFilter> FILTERID2PREVIEWFILTER =
      new HashMap<Integer, ImageFilter>();
  static {
    // Each entry pairs the three color resources for one swatch: fill, then stroke, then text.
    COLORID2COLORS.put(R.id.bubble_white,
        new Colors(R.color.draw_white_fill, R.color.draw_white_stroke, R.color.draw_white_text));
    COLORID2COLORS.put(R.id.bubble_gray,
        new Colors(R.color.draw_gray_fill, R.color.draw_gray_stroke, R.color.draw_gray_text));
    COLORID2COLORS.put(R.id.bubble_black,
        new Colors(R.color.draw_black_fill, R.color.draw_black_stroke, R.color.draw_black_text));
    COLORID2COLORS.put(R.id.bubble_red,
        new Colors(R.color.draw_red_fill, R.color.draw_red_stroke, R.color.draw_red_text));
    COLORID2COLORS.put(R.id.bubble_brown,
        new Colors(R.color.draw_brown_fill, R.color.draw_brown_stroke, R.color.draw_brown_text));
    COLORID2COLORS.put(R.id.bubble_orange,
        new Colors(R.color.draw_orange_fill, R.color.draw_orange_stroke, R.color.draw_orange_text));
    COLORID2COLORS.put(R.id.bubble_yellow,
        new Colors(R.color.draw_yellow_fill, R.color.draw_yellow_stroke, R.color.draw_yellow_text));
    COLORID2COLORS.put(R.id.bubble_green,
        new Colors(R.color.draw_green_fill, R.color.draw_green_stroke, R.color.draw_green_text));
    COLORID2COLORS.put(
        R.id.bubble_dark_green,
        new Colors(R.color.draw_dark_green_fill, R.color.draw_dark_green_stroke,
            R.color.draw_dark_green_text));
    COLORID2COLORS.put(R.id.bubble_cyan,
        new Colors(R.color.draw_cyan_fill, R.color.draw_cyan_stroke, R.color.draw_cyan_text));
    COLORID2COLORS.put(
        R.id.bubble_light_blue,
        new Colors(R.color.draw_light_blue_fill, R.color.draw_light_blue_stroke,
            R.color.draw_light_blue_text));
    COLORID2COLORS.put(R.id.bubble_blue,
        new Colors(R.color.draw_blue_fill, R.color.draw_blue_stroke, R.color.draw_blue_text));
    COLORID2COLORS.put(R.id.bubble_purple,
        new Colors(R.color.draw_purple_fill, R.color.draw_purple_stroke, R.color.draw_purple_text));
    COLORID2COLORS.put(R.id.bubble_pink,
        new Colors(R.color.draw_pink_fill, R.color.draw_pink_stroke, R.color.draw_pink_text));
    COLORID2COLORS.put(
        R.id.bubble_magenta,
        new Colors(R.color.draw_magenta_fill, R.color.draw_magenta_stroke,
            R.color.draw_magenta_text));
    BUBBLEID2TYPE.put(R.id.bubble_ellipse, Bubble.Type.ELLIPSE);
    BUBBLEID2TYPE.put(R.id.bubble_thought, Bubble.Type.THOUGHT);
    BUBBLEID2TYPE.put(R.id.bubble_action_no_tail, Bubble.Type.ACTION_NO_TAIL);
    BUBBLEID2TYPE.put(R.id.bubble_rectangle, Bubble.Type.RECTANGLE);
    BUBBLEID2TYPE.put(R.id.bubble_text, Bubble.Type.TEXT);
    PENCILID2SIZE.put(R.id.pencil_smallest, R.dimen.pencil_smallest);
    PENCILID2SIZE.put(R.id.pencil_smaller, R.dimen.pencil_smaller);
    PENCILID2SIZE.put(R.id.pencil_medium, R.dimen.pencil_medium);
    PENCILID2SIZE.put(R.id.pencil_larger, R.dimen.pencil_larger);
    PENCILID2SIZE.put(R.id.pencil_largest, R.dimen.pencil_largest);
    STAMPID2RESOURCEID.put(R.id.stamp_awesome, R.drawable.awesome);
    STAMPID2RESOURCEID.put(R.id.stamp_awkward, R.drawable.awkward);
    STAMPID2RESOURCEID.put(R.id.stamp_barf, R.drawable.barf);
    STAMPID2RESOURCEID.put(R.id.stamp_censored, R.drawable.censored);
    STAMPID2RESOURCEID.put(R.id.stamp_clock, R.drawable.stamp_clock);
    STAMPID2RESOURCEID.put(R.id.stamp_cute, R.drawable.cute);
    STAMPID2RESOURCEID.put(R.id.stamp_do_it, R.drawable.do_it);
    STAMPID2RESOURCEID.put(R.id.stamp_duh, R.drawable.duh);
    STAMPID2RESOURCEID.put(R.id.stamp_epic, R.drawable.epic);
    STAMPID2RESOURCEID.put(R.id.stamp_epicfail, R.drawable.epicfail);
    STAMPID2RESOURCEID.put(R.id.stamp_eww, R.drawable.eww);
    STAMPID2RESOURCEID.put(R.id.stamp_fail, R.drawable.fail);
    STAMPID2RESOURCEID.put(R.id.stamp_flowers_1, R.drawable.flowers_1);
    STAMPID2RESOURCEID.put(R.id.stamp_flowers_2, R.drawable.flowers_2);
    STAMPID2RESOURCEID.put(R.id.stamp_forever_alone, R.drawable.forever_alone);
    STAMPID2RESOURCEID.put(R.id.stamp_ftw, R.drawable.ftw);
    STAMPID2RESOURCEID.put(R.id.stamp_gameover, R.drawable.gameover);
    STAMPID2RESOURCEID.put(R.id.stamp_glasses_1, R.drawable.glasses_1);
    STAMPID2RESOURCEID.put(R.id.stamp_glasses_2, R.drawable.glasses_2);
    STAMPID2RESOURCEID.put(R.id.stamp_glasses_3, R.drawable.glasses_3);
    STAMPID2RESOURCEID.put(R.id.stamp_glasses_4, R.drawable.glasses_4);
    STAMPID2RESOURCEID.put(R.id.stamp_glasses_disguise, R.drawable.glasses_disguise);
    STAMPID2RESOURCEID.put(R.id.stamp_gogirl, R.drawable.gogirl);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_cap, R.drawable.hat_cap);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_cop_side, R.drawable.hat_cop_side);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_crown, R.drawable.hat_crown);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_fedora, R.drawable.hat_fedora);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_flower, R.drawable.hat_flower);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_pirate, R.drawable.hat_pirate);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_propeller, R.drawable.hat_propeller);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_tophat, R.drawable.hat_tophat);
    STAMPID2RESOURCEID.put(R.id.stamp_hat_viking, R.drawable.hat_viking);
    STAMPID2RESOURCEID.put(R.id.stamp_hearts, R.drawable.hearts);
    STAMPID2RESOURCEID.put(R.id.stamp_hot, R.drawable.hot);
    STAMPID2RESOURCEID.put(R.id.stamp_insane, R.drawable.insane);
    STAMPID2RESOURCEID.put(R.id.stamp_lame, R.drawable.lame);
    STAMPID2RESOURCEID.put(R.id.stamp_lol, R.drawable.lol);
    STAMPID2RESOURCEID.put(R.id.stamp_loser, R.drawable.loser);
    STAMPID2RESOURCEID.put(R.id.stamp_love, R.drawable.love);
    STAMPID2RESOURCEID.put(R.id.stamp_lucky, R.drawable.lucky);
    STAMPID2RESOURCEID.put(R.id.stamp_monocle, R.drawable.monocle);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_1, R.drawable.mustache_1);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_2, R.drawable.mustache_2);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_3, R.drawable.mustache_3);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_4, R.drawable.mustache_4);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_5, R.drawable.mustache_5);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_6, R.drawable.mustache_6);
    STAMPID2RESOURCEID.put(R.id.stamp_mustache_7, R.drawable.mustache_7);
    STAMPID2RESOURCEID.put(R.id.stamp_nsfw, R.drawable.nsfw);
    STAMPID2RESOURCEID.put(R.id.stamp_occupy, R.drawable.occupy);
    STAMPID2RESOURCEID.put(R.id.stamp_omg, R.drawable.omg);
    STAMPID2RESOURCEID.put(R.id.stamp_oops, R.drawable.oops);
    STAMPID2RESOURCEID.put(R.id.stamp_ouch, R.drawable.ouch);
    STAMPID2RESOURCEID.put(R.id.stamp_pirate_2, R.drawable.pirate_2);
    STAMPID2RESOURCEID.put(R.id.stamp_pony, R.drawable.stamp_pony);
    STAMPID2RESOURCEID.put(R.id.stamp_pwnd, R.drawable.pwnd);
    STAMPID2RESOURCEID.put(R.id.stamp_random, R.drawable.random);
    STAMPID2RESOURCEID.put(R.id.stamp_really, R.drawable.really);
    STAMPID2RESOURCEID.put(R.id.stamp_rejected, R.drawable.rejected);
    STAMPID2RESOURCEID.put(R.id.stamp_sexy, R.drawable.sexy);
    STAMPID2RESOURCEID.put(R.id.stamp_snowflake, R.drawable.snowflake);
    STAMPID2RESOURCEID.put(R.id.stamp_star, R.drawable.stamp_star);
    STAMPID2RESOURCEID.put(R.id.stamp_teeth_1, R.drawable.teeth_1);
    STAMPID2RESOURCEID.put(R.id.stamp_teeth_gap, R.drawable.teeth_gap);
    STAMPID2RESOURCEID.put(R.id.stamp_teeth_grill_1, R.drawable.teeth_grill_1);
    STAMPID2RESOURCEID.put(R.id.stamp_teeth_grill_2, R.drawable.teeth_grill_2);
    STAMPID2RESOURCEID.put(R.id.stamp_thumbsup, R.drawable.thumbsup);
    STAMPID2RESOURCEID.put(R.id.stamp_tmi, R.drawable.tmi);
    STAMPID2RESOURCEID.put(R.id.stamp_topsecret, R.drawable.topsecret);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_afro, R.drawable.wig_afro);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_bald, R.drawable.wig_bald);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_clown, R.drawable.wig_clown);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_ginger, R.drawable.wig_ginger);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_goldilocks, R.drawable.wig_goldilocks);
    STAMPID2RESOURCEID.put(R.id.stamp_wig_mohawk, R.drawable.wig_mohawk);
    STAMPID2RESOURCEID.put(R.id.stamp_winning, R.drawable.winning);
    STAMPID2RESOURCEID.put(R.id.stamp_wtf, R.drawable.wtf);
    STAMPID2RESOURCEID.put(R.id.stamp_xoxo, R.drawable.xoxo);
    STAMPID2RESOURCEID.put(R.id.stamp_yummy, R.drawable.yummy);
    STAMPID2RESOURCEID.put(R.id.stamp_zombie, R.drawable.stamp_zombie);
    STAMPID2ANGLE.put(R.id.stamp_awesome, -10);
    STAMPID2ANGLE.put(R.id.stamp_awkward, -5);
    STAMPID2ANGLE.put(R.id.stamp_barf, -10);
    STAMPID2ANGLE.put(R.id.stamp_cute, -20);
    STAMPID2ANGLE.put(R.id.stamp_do_it, -20);
    STAMPID2ANGLE.put(R.id.stamp_epic, 30);
    STAMPID2ANGLE.put(R.id.stamp_epicfail, -30);
    STAMPID2ANGLE.put(R.id.stamp_fail, -15);
    STAMPID2ANGLE.put(R.id.stamp_ftw, -25);
    STAMPID2ANGLE.put(R.id.stamp_gogirl, -20);
    STAMPID2ANGLE.put(R.id.stamp_insane, -10);
    STAMPID2ANGLE.put(R.id.stamp_lol, -20);
    STAMPID2ANGLE.put(R.id.stamp_loser, -22);
    STAMPID2ANGLE.put(R.id.stamp_occupy, -15);
    STAMPID2ANGLE.put(R.id.stamp_omg, -10);
    STAMPID2ANGLE.put(R.id.stamp_ouch, -15);
    STAMPID2ANGLE.put(R.id.stamp_pwnd, -30);
    STAMPID2ANGLE.put(R.id.stamp_random, -10);
    STAMPID2ANGLE.put(R.id.stamp_really, -20);
    STAMPID2ANGLE.put(R.id.stamp_tmi, 20);
    STAMPID2ANGLE.put(R.id.stamp_winning, -25);
    STAMPID2ANGLE.put(R.id.stamp_wtf, -30);
    STAMPID2ANGLE.put(R.id.stamp_xoxo, 30);
    STAMPID2ANGLE.put(R.id.stamp_yummy, 5);
    // Stored as an explicit null so the preview task and onFilterClick both get null and show or
    // apply the unfiltered image.
    FILTERID2FILTER.put(R.id.filter_none, null);
    FILTERID2FILTER.put(R.id.filter_chromatic, new ChromaticityFilter());
    FILTERID2FILTER.put(R.id.filter_edge_detect, new SobelEdgeDetectFilter());
    FILTERID2FILTER.put(R.id.filter_emboss, ConvolutionFilter.emboss());
    FILTERID2FILTER.put(R.id.filter_enhance, new EnhanceFilter());
    FILTERID2FILTER.put(R.id.filter_fairey, ThresholdFilter.shepardFairey());
    FILTERID2FILTER.put(R.id.filter_grayscale, new GrayscaleFilter());
    FILTERID2FILTER.put(R.id.filter_invert, new InvertFilter());
    FILTERID2FILTER.put(R.id.filter_mono, ThresholdFilter.blackAndWhite());
    FILTERID2FILTER.put(R.id.filter_pixelate, new PixelateFilter(11, 7));
    FILTERID2FILTER.put(R.id.filter_posterize, new PosterizeFilter());
    FILTERID2FILTER.put(R.id.filter_sepia, new SepiaFilter());
    // Filters that MergeFilter combines: the sketch look from edge detection plus inversion, the
    // toon look from posterize plus the toon pass.
    FILTERID2FILTER.put(R.id.filter_sketch, new MergeFilter(new SobelEdgeDetectFilter(),
        new InvertFilter()));
    FILTERID2FILTER.put(R.id.filter_text, new TextFilter());
    FILTERID2FILTER.put(R.id.filter_toon, new MergeFilter(new PosterizeFilter(), new ToonFilter()));
    // The thumbnail is far smaller than the real image, so the pixelate preview gets its own
    // PixelateFilter instance rather than the one used on the full image.
    FILTERID2PREVIEWFILTER.put(R.id.filter_pixelate, new PixelateFilter(4));
  }

  /**
   * Background image taken from the TempMessage on first creation; it is also the source of the
   * filter thumbnails and is recycled in myDestroy.
   */
  private Bitmap mBitmap;
  /**
   * Read from the launch bundle in initializeState and consumed once in myCreate, which resets it
   * to false after replaying the shared drawing.
   */
  private boolean mReplyWithImage;
  /**
   * Starts as white but myCreate replaces it at once with the colors from preferences, which fall
   * back to red.
   */
  private Colors mColors = COLORID2COLORS.get(R.id.bubble_white);
  /**
   * Manager handed to new bubbles and stamps; normally this activity, swapped for a collecting
   * manager only while myCreate replays a shared drawing.
   */
  private Manager mManager = this;
  /**
   * The last element is the top of the stack; the capacity of 16 is only an initial size, and both
   * lists can grow without bound.
   */
  private final List<State> mUndoStack = new ArrayList<State>(16);
  private final List<State> mRedoStack = new ArrayList<State>(16);

  /**
   * Looks only at palettes that are already inflated, so before any palette is opened this returns
   * false.
   */
  protected boolean isAnyPaletteVisible() {
    boolean visible = false;
    for (int id : PALETTES) {
      View view = findViewById(id);
      if (view != null && view.getVisibility() == View.VISIBLE) {
        visible = true;
        break;
      }
    }
    return visible;
  }

  /**
   * Called after every change to either stack so the buttons follow the history; a disabled button
   * is drawn at alpha 127, about half opacity.
   */
  protected void enableControls() {
    ImageView undo = (ImageView) findViewById(R.id.editor_toolbar_undo);
    if (undo != null) {
      boolean enabled = mUndoStack.size() > 0;
      undo.setEnabled(enabled);
      undo.setAlpha(enabled ? 255 : 127);
    }
    ImageView redo = (ImageView) findViewById(R.id.editor_toolbar_redo);
    if (redo != null) {
      boolean enabled = mRedoStack.size() > 0;
      redo.setEnabled(enabled);
      redo.setAlpha(enabled ? 255 : 127);
    }
  }

  // ////// overrides ////////////////////

  // ----- interface -----

  @Override
  public void beginEditing(Object source) {
    // Hides the navigation bar and toolbar while the editor edits a widget; endEditing shows them
    // again.
    Util.setViewVisible(this, R.id.editor_navbar, false);
    Util.setViewVisible(this, R.id.editor_toolbar, false);
  }

  @Override
  public void endEditing(Object source) {
    Util.setViewVisible(this, R.id.editor_navbar, true);
    Util.setViewVisible(this, R.id.editor_toolbar, true);
  }

  // ----- interface: UndoRedo.Manager -----

  @Override
  public void addUndoRedoState(State state) {
    // A null state is ignored. A new action clears the redo list, because redoing across a fresh
    // change would replay states that no longer follow on from the current drawing.
    if (state != null) {
      mRedoStack.clear();
      mUndoStack.add(state);
      enableControls();
    }
  }

  @Override
  public void undo() {
    // Pops the newest undo state, applies it, and pushes the returned inverse onto the redo list;
    // redo works the same way in the other direction.
    applyUndoRedo(mUndoStack, mRedoStack);
  }

  @Override
  public void redo() {
    applyUndoRedo(mRedoStack, mUndoStack);
  }

  /**
   * Shared by undo and redo. The state's own source applies it and returns the state that reverses
   * it, which goes onto the opposite list. For example, with one undo entry and an empty redo
   * list, undo leaves zero and one, and redo brings it back to one and zero. An empty source list
   * does nothing.
   */
  private void applyUndoRedo(List<State> from, List<State> to) {
    int size = from.size();
    if (size > 0) {
      State fromState = from.remove(size - 1);
      UndoRedo source = fromState.source;
      State toState = source.applyUndoRedoState(fromState);
      to.add(toState);
      enableControls();
    }
  }

  // ----- lifecycle -----

  @Override
  protected void myCreate(Bundle savedInstanceState) {
    // The order matters: the layout must be set before any findViewById, and the saved colors and
    // size are applied before the buttons are enabled so the color icon and pencil selection show
    // the restored state.
    super.myCreate(savedInstanceState);
    setContentView(R.layout.editor);
    // Copied to reShare before the flag is cleared further down in this method.
    getTempMessage().reShare = mReplyWithImage;
    setColors(getColorsFromPrefs());
    setSize(getSizeFromPrefs());
    enableControls();
    // The coach veil is shown only on the first image edit ever, because the persistent flag is
    // cleared at once; hideFirstVeil or the back key removes it.
    if (Prefs.getPersistentBoolean("firstImageEdit", true)) {
      Prefs.setPersistentBoolean("firstImageEdit", false);
      TextView textView =
          (TextView) Util.findOrInflateViewById(this, R.id.first_veil, R.id.first_veil_stub)
              .findViewById(R.id.coach_text);
      textView.setTypeface(Util.getTypeface("fonts/ArchitectsDaughter.ttf"));
    }
    EditorView editor = getEditor();
    editor.setUndoRedoManager(this);
    editor.setOnEditListener(this);
    // On finger down the listener toggles the matching palette, then forwards the event to the
    // view's own onTouchEvent so the normal pressed and click handling still runs.
    OnTouchListener paletteControlListener = new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          togglePalette(v);
        }
        return v.onTouchEvent(event);
      }
    };
    // The filter, undo and redo buttons are not in this list, so they get only the touch-down
    // actions set below.
    for (int id : new int[] { R.id.editor_toolbar_color, R.id.editor_toolbar_bubble,
        R.id.editor_toolbar_pencil, R.id.editor_toolbar_stamp, }) {
      View paletteControl = findViewById(id);
      paletteControl.setOnTouchListener(paletteControlListener);
      paletteControl.setOnClickListener(null);
    }
    View toolbar = findViewById(R.id.editor_toolbar);
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_color, this, "toggleColorPalette");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_bubble, this, "toggleBubblePalette");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_pencil, this, "togglePencilPalette");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_stamp, this, "toggleStampPalette");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_filter, this, "toggleFilterPalette");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_undo, this, "undo");
    Util.setTouchDownAction(toolbar, R.id.editor_toolbar_redo, this, "redo");
    // The image and drawing are loaded only on a fresh start; after a recreation from saved state
    // this block is skipped.
    if (savedInstanceState == null) {
      final TempMessage tempMessage = getTempMessage();
      mBitmap = tempMessage.getImageBitmap();
      // A missing or zero-sized image cannot be edited, so the error dialog's callback cancels the
      // result and closes the screen.
      if (mBitmap == null || mBitmap.getWidth() == 0 || mBitmap.getHeight() == 0) {
        ErrorUtil.errorDialog(this, getString(R.string.error_image_fetch), null, new Runnable() {
          @Override
          public void run() {
            setResult(RESULT_CANCELED);
            finish();
          }
        });
      } else {
        editor.setBackgroundBitmap(mBitmap);
        // Replying with an image: the shared drawing is replayed through a temporary manager that
        // only collects its states, so the whole drawing becomes one combined undo entry instead
        // of one entry per widget.
        if (mReplyWithImage) {
          mReplyWithImage = false;
          try {
            final List<State> stateCollector = new LinkedList<State>();
            // Collects every state the editor and its widgets report while setDrawing runs; undo
            // and redo are never driven through this temporary manager.
            mManager = new Manager() {
              @Override
              public void addUndoRedoState(State state) {
                stateCollector.add(state);
              }

              @Override
              public void undo() {
                // no-op
              }

              @Override
              public void redo() {
                // no-op
              }
            };
            editor.setUndoRedoManager(mManager);
            editor.setDrawing(tempMessage.drawing);
            if (stateCollector.size() > 0) {
              // Bundles the collected child states into one entry whose source is this anonymous
              // UndoRedo.
              State combinedState = new State(new UndoRedo() {
                @Override
                public void setUndoRedoManager(Manager manager) {
                  // no-op
                }

                // Applies each child in list order and stores the inverse it returns back at the
                // same index, so the next call applies those inverses; it returns the same
                // combined state, which applyUndoRedo then pushes onto the opposite list.
                @Override
                public State applyUndoRedoState(State state) {
                  for (int i = 0, size = stateCollector.size(); i < size; i++) {
                    State childState = stateCollector.remove(i);
                    UndoRedo source = childState.source;
                    stateCollector.add(i, source.applyUndoRedoState(childState));
                  }
                  return state;
                }
              });
              addUndoRedoState(combinedState);
              enableControls();
            }
          } finally {
            mManager = this;
            editor.setUndoRedoManager(mManager);
          }
        } else if (tempMessage.drawing != null) {
          editor.setDrawing(tempMessage.drawing);
        }
        // Undoes the swap that finishEdit makes when a drawing exists: image goes back to the
        // saved image and originalImage is cleared.
        if (tempMessage.originalImage != null) {
          tempMessage.image = tempMessage.originalImage;
          tempMessage.originalImage = null;
        }
      }
    }
  }

  @Override
  protected void myPause() {
    super.myPause();
    // Saves the pencil diameter in pixels and the current Colors resource ids so the next editor
    // session starts with the same tool settings.
    SharedPreferences prefs = getSharedPreferences(PREFS_DRAWING, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putFloat(PREF_PENCIL_SIZE, getEditor().getPencilSize());
    editor.putInt(PREF_COLOR_FILL, mColors.fill);
    editor.putInt(PREF_COLOR_STROKE, mColors.stroke);
    editor.putInt(PREF_COLOR_TEXT, mColors.text);
    editor.commit();
  }

  @Override
  protected void myDestroy() {
    super.myDestroy();
    // Recycles the background bitmap only once, so it is not recycled a second time if it was
    // already released.
    if (mBitmap != null) {
      if (!mBitmap.isRecycled()) {
        mBitmap.recycle();
      }
    }
  }

  // ----- Android -----

  @Override
  protected void initializeState(Bundle bundle) {
    super.initializeState(bundle);
    // The flag is missing unless the caller set it, and then it reads as false.
    mReplyWithImage = bundle.getBoolean(EXTRA_REPLY_WITH_IMAGE);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Only marks the editor for a new layout so it can fit the new screen size; the activity
    // itself is not recreated here.
    getEditor().setNeedsLayout();
  }

  @Override
  public void onBackPressed() {
    // Back works in order of priority: the coach veil, then any open palette, then widget editing,
    // and only then cancelling the whole edit.
    if (Util.isViewVisible(this, R.id.first_veil)) {
      hideFirstVeil(null);
    } else if (isAnyPaletteVisible()) {
      hideAllPalettes();
    } else {
      EditorView editor = getEditor();
      if (editor.isEditing()) {
        editor.setEditing(false);
      } else {
        cancelEdit(null);
      }
    }
  }

  // ////// events ///////////////////////

  public void cancelEdit(View view) {
    // Any history on either stack counts as unsaved work and needs confirmation; with both stacks
    // empty the screen closes at once without setting a result.
    if (mUndoStack.size() > 0 || mRedoStack.size() > 0) {
      Util.confirmDialog(this, new Runnable() {
        @Override
        public void run() {
          finish();
        }
      }, getString(R.string.title_confirm), getString(R.string.picture_edit_cancel));
    } else {
      finish();
    }
  }

  /**
   * Ends widget editing first, then renders on a background task so the UI thread is not blocked;
   * the title bar progress is shown for the task and cleared when it completes or is cancelled.
   */
  public void finishEdit(View view) {
    getEditor().setEditing(false);
    addTask(new BaseAsyncTask() {
      @Override
      protected void myPreExecute() {
        super.myPreExecute();
        TitleBar bar = getTitleBar();
        if (bar != null) {
          bar.setInProgress(true);
        }
      }

      @Override
      protected ServerResponse myDoInBackground(Void... params) {
        // Collects the drawing before rendering. When a drawing exists, the pre-render image is
        // kept in originalImage so a later re-edit can restore it in myCreate.
        synchronizeState();
        TempMessage tempMessage = getTempMessage();
        tempMessage.drawing = getEditor().getDrawing();
        if (tempMessage.drawing != null) {
          tempMessage.originalImage = tempMessage.image;
        }
        // The rendered bitmap, compressed, replaces the message image.
        tempMessage.image = ImageUtil.compressImage(getEditor().renderBitmap());
        return null;
      }

      @Override
      protected void myPostExecute(ServerResponse serverResponse) {
        super.myPostExecute(serverResponse);
        TitleBar bar = getTitleBar();
        if (bar != null) {
          bar.setInProgress(false);
        }
        // RESULT_OK is set only after the render succeeds; a cancelled task leaves the screen open
        // with no result.
        EditPictureActivity.this.setResult(RESULT_OK);
        EditPictureActivity.this.finish();
      }

      @Override
      protected void myCanceled() {
        super.myCanceled();
        TitleBar bar = getTitleBar();
        if (bar != null) {
          bar.setInProgress(false);
        }
      }
    });
  }

  public void hideFirstVeil(View view) {
    Util.setViewVisible(this, R.id.first_veil, false);
  }

  /**
   * Sends a toolbar button to its palette toggle; any other id is ignored.
   */
  public void togglePalette(View view) {
    switch (view.getId()) {
    case R.id.editor_toolbar_color:
      toggleColorPalette(view);
      break;
    case R.id.editor_toolbar_bubble:
      toggleBubblePalette(view);
      break;
    case R.id.editor_toolbar_pencil:
      togglePencilPalette(view);
      break;
    case R.id.editor_toolbar_stamp:
      toggleStampPalette(view);
      break;
    case R.id.editor_toolbar_filter:
      toggleFilterPalette(view);
      break;
    default:
      break;
    }
  }

  /**
   * Reads the visibility before toggling, so the button stays pressed exactly when the palette is
   * being opened.
   */
  public void toggleColorPalette(View view) {
    boolean wasVisible = isPaletteVisible(R.id.editor_color_palette);
    togglePalette(R.id.editor_color_palette, R.id.editor_color_stub);
    view.setPressed(!wasVisible);
  }

  public void toggleBubblePalette(View view) {
    boolean wasVisible = isPaletteVisible(R.id.editor_bubble_palette);
    togglePalette(R.id.editor_bubble_palette, R.id.editor_bubble_stub);
    view.setPressed(!wasVisible);
  }

  public void togglePencilPalette(View view) {
    // When the pencil is selected and its palette is closed, a tap sets the size to pencil_none
    // and deselects the button; otherwise the tap toggles the palette.
    boolean wasVisible = isPaletteVisible(R.id.editor_pencil_palette);
    // quick de-select toggle
    if (view.isSelected() && !wasVisible) {
      setSize(R.dimen.pencil_none);
      view.setSelected(false);
    } else {
      togglePalette(R.id.editor_pencil_palette, R.id.editor_pencil_stub);
      view.setPressed(!wasVisible);
    }
  }

  public void toggleStampPalette(View view) {
    boolean wasVisible = isPaletteVisible(R.id.editor_stamp_palette);
    togglePalette(R.id.editor_stamp_palette, R.id.editor_stamp_stub);
    view.setPressed(!wasVisible);
  }

  /**
   * On the first open the palette is inflated here and not in togglePalette, so its thumbnails can
   * be built once; it is left INVISIBLE so the togglePalette call below then shows it.
   */
  public void toggleFilterPalette(View view) {
    boolean wasVisible = isPaletteVisible(R.id.editor_filter_palette);
    if (!wasVisible && findViewById(R.id.editor_filter_palette) == null) {
      View palette =
          Util.findOrInflateViewById(this, R.id.editor_filter_palette, R.id.editor_filter_stub);
      palette.setVisibility(View.INVISIBLE);
      if (Prefs.getBoolean("imageFiltersEnabled")) {
        // Two more filter pages are inflated from stubs only when the imageFiltersEnabled
        // preference is on.
        ViewGroup flipper = (ViewGroup) palette.findViewById(R.id.flipper);
        ((ViewStub) flipper.findViewById(R.id.filter_palette_debug1)).inflate();
        ((ViewStub) flipper.findViewById(R.id.filter_palette_debug2)).inflate();
      }
      /*
       * create a thumbnail
       */
      float bw = mBitmap.getWidth();
      float bh = mBitmap.getHeight();
      float ar = bw / bh;
      // The thumbnail height is fixed at 120 pixels and the width keeps the aspect ratio: a
      // 1600x1200 image gives ar = 1.333 and tw = (int) 160.0 = 160, so the thumbnail is 160x120.
      int th = 120;
      int tw = (int) (ar * th);
      final Bitmap bitmap = ImageUtil.createMutableBitmap(tw, th);
      Canvas canvas = new Canvas(bitmap);
      final Rect src = new Rect(0, 0, (int) bw, (int) bh);
      final Rect dst = new Rect(0, 0, tw, th);
      canvas.drawBitmap(mBitmap, src, dst, null);
      // Filter ids with no view on the inflated pages are logged and skipped; each other item gets
      // its own background task that filters the shared thumbnail.
      for (int id : FILTERIDS) {
        final View itemView = palette.findViewById(id);
        if (itemView == null) {
          Logger.gen.debug("@@@ no item view for %s", getResources().getResourceEntryName(id));
        } else {
          new BaseAsyncTask() {
            @Override
            protected ServerResponse myDoInBackground(Void... input) {
              // The preview filter is preferred when present. With no filter at all, as for
              // filter_none, the thumbnail itself is returned unchanged.
              ImageFilter previewFilter = FILTERID2PREVIEWFILTER.get(id);
              ImageFilter filter;
              if (previewFilter != null) {
                filter = previewFilter;
              } else {
                filter = FILTERID2FILTER.get(id);
              }
              Bitmap in = bitmap;
              Bitmap out = filter != null ? ImageUtil.createMutableBitmap(in, true) : in;
              if (filter != null) {
                filter.process(in, out);
              }
              return new ServerResponse(out);
            }

            @Override
            protected void myPostExecute(ServerResponse serverResponse) {
              super.myPostExecute(serverResponse);
              // Runs on the UI thread and places the filtered thumbnail into the item's image
              // child.
              Bitmap bitmap = (Bitmap) serverResponse.mResponse;
              ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
              Logger.gen.debug("@@@ setting bitmap %s on %s", bitmap, getResources()
                  .getResourceEntryName(itemView.getId()));
              imageView.setImageBitmap(bitmap);
            }
          }.execute();
        }
      }
    }
    togglePalette(R.id.editor_filter_palette, R.id.editor_filter_stub);
    view.setPressed(!wasVisible);
  }

  /**
   * Closes any palette before stepping back through history; redo(View) does the same before redo.
   */
  public void undo(View view) {
    hideAllPalettes();
    undo();
  }

  public void redo(View view) {
    hideAllPalettes();
    redo();
  }

  /**
   * Updates the pencil, any selected bubble and the toolbar icon through setColors.
   */
  public void onColorClick(View view) {
    deselectAll(COLORIDS);
    view.setSelected(true);
    hidePalette(R.id.editor_color_palette);
    setColors(COLORID2COLORS.get(view.getId()));
  }

  /**
   * A bubble tool turns the pencil off so the next touches act on the new bubble rather than
   * drawing.
   */
  public void onBubbleClick(View view) {
    deselectAll(CONTROLS);
    deselectAll(BUBBLEIDS);
    view.setSelected(true);
    hidePalette(R.id.editor_bubble_palette);
    setSize(R.dimen.pencil_none);
    addBubble(BUBBLEID2TYPE.get(view.getId()));
  }

  /**
   * Marks the toolbar pencil as selected as well as the chosen size, then applies the resolved
   * diameter.
   */
  public void onPencilClick(View view) {
    deselectAll(CONTROLS);
    findViewById(R.id.editor_toolbar_pencil).setSelected(true);
    deselectAll(PENCILIDS);
    view.setSelected(true);
    hidePalette(R.id.editor_pencil_palette);
    setSize(PENCILID2SIZE.get(view.getId()));
  }

  public void onStampClick(View view) {
    int id = view.getId();
    // Taps on palette views without an id are ignored, since the id is the key for the stamp
    // drawable and angle.
    if (id != View.NO_ID) {
      deselectAll(CONTROLS);
      deselectAll(STAMPIDS);
      view.setSelected(true);
      hidePalette(R.id.editor_stamp_palette);
      setSize(R.dimen.pencil_none);
      addStamp(id);
    }
  }

  /**
   * Unlike the other palette handlers, this one does not hide the filter palette after a choice.
   */
  public void onFilterClick(View view) {
    if (view.getId() != View.NO_ID) {
      deselectAll(CONTROLS);
      deselectAll(FILTERIDS);
      view.setSelected(true);
      getEditor().setFilter(FILTERID2FILTER.get(view.getId()));
    }
  }

  public void hidePalettes(View view) {
    hideAllPalettes();
  }

  // ////// helpers //////////////////////

  private EditorView getEditor() {
    // The editor is looked up on each call instead of being cached in a field.
    return (EditorView) findViewById(R.id.editor_view);
  }

  private void unpressAll(int[] viewIds) {
    for (int id : viewIds) {
      View view = findViewById(id);
      if (view != null) {
        view.setPressed(false);
      }
    }

  }

  private void deselectAll(int[] viewIds) {
    for (int id : viewIds) {
      View view = findViewById(id);
      if (view != null) {
        view.setSelected(false);
      }
    }
  }

  /**
   * Opens a palette or veil upward through the palettes slider, and only if the view is already in
   * the hierarchy.
   */
  private void show(int id) {
    View view = findViewById(id);
    if (view != null) {
      OverlayRelativeLayout slider =
          (OverlayRelativeLayout) findViewById(R.id.palettes_slider);
      slider.open(id, Direction.UP);
    }
  }

  /**
   * Closes through the same slider; ids that have not been inflated are ignored, so hideAll over
   * PALETTES never forces an inflation.
   */
  private void hide(int id) {
    View view = findViewById(id);
    if (view != null) {
      OverlayRelativeLayout slider =
          (OverlayRelativeLayout) findViewById(R.id.palettes_slider);
      slider.close(id, Direction.UP);
    }
  }

  private void hideAll(int[] viewIds) {
    for (int id : viewIds) {
      hide(id);
    }
  }

  private boolean isPaletteVisible(int id) {
    View view = findViewById(id);
    return view != null && view.getVisibility() == View.VISIBLE;
  }

  /**
   * Resets the whole overlay: coach veil, pressed buttons, every inflated palette, and the veil
   * over the editor.
   */
  private void hideAllPalettes() {
    hideFirstVeil(null);
    unpressAll(CONTROLS);
    hideAll(PALETTES);
    hide(R.id.editor_view_veil);
  }

  /**
   * Closes one palette and the editor veil but leaves the pressed state of the toolbar buttons as
   * it is.
   */
  private void hidePalette(int id) {
    hide(id);
    hide(R.id.editor_view_veil);
  }

  /**
   * Closes every palette and shows the editor veil before looking at the target, so at most one
   * palette is open at a time. A palette that is missing is inflated from its stub and set
   * INVISIBLE so that it counts as closed. Returns true when the palette was asked to open.
   */
  private boolean togglePalette(int id, int stubId) {
    hideFirstVeil(null);
    unpressAll(CONTROLS);
    hideAll(PALETTES);
    show(R.id.editor_view_veil);
    View view = findViewById(id);
    if (view == null) {
      view = Util.findOrInflateViewById(this, id, stubId);
      view.setVisibility(View.INVISIBLE);
    }
    boolean isVisible = view.getVisibility() == View.VISIBLE;
    if (isVisible) {
      hide(id);
    } else {
      show(id);
    }
    return !isVisible;
  }

  /**
   * Stores the resource triple, tints the pencil with the fill color, recolors any selected
   * bubble, then builds or reuses a tinted toolbar icon.
   */
  private void setColors(Colors colors) {
    mColors = colors;
    int color = getResources().getColor(colors.fill);
    getEditor().setPencilColor(color);
    Widget widget = getEditor().getSelectedWidget();
    if (widget instanceof Bubble) {
      setBubbleColors((Bubble) widget, mColors);
    }
    AppCache cache = AppCache.getInstance();
    // The cache key holds the app version and the ARGB value as eight hex digits; for example the
    // color -16776961 formats as 0xff0000ff. A new version or a new color therefore never reuses
    // an old icon file.
    String id =
        "draw_tool_color,v=" + Util.getVersion() + ",c=" + String.format("0x%08x", Integer.valueOf(color));
    File f = cache.toCacheFile(id);
    if (!f.exists()) {
      Drawable icon = cache.getDrawable(R.drawable.draw_tool_color);
      int w = icon.getIntrinsicWidth();
      int h = icon.getIntrinsicHeight();
      icon.setBounds(0, 0, w, h);
      Drawable mask = cache.getDrawable(R.drawable.draw_tool_color_mask);
      mask.setBounds(0, 0, w, h);
      // SRC_OUT with the chosen color tints the mask, which is drawn over the base icon to produce
      // the colored tool icon.
      mask.setColorFilter(color, PorterDuff.Mode.SRC_OUT);
      Bitmap bitmap = ImageUtil.createMutableBitmap(w, h);
      Canvas canvas = new Canvas(bitmap);
      icon.draw(canvas);
      mask.draw(canvas);
      // The bitmap is recycled right after cache.put, so only the cached copy is used from here
      // on.
      cache.put(id, bitmap);
      bitmap.recycle();
      cache.getDrawable(id, true);
    }
    ImageUtil.loadImage(this, R.id.editor_toolbar_color, id);
  }

  /**
   * Text bubbles take the swatch fill as their text color, with stroke and fill set to 0, a fully
   * transparent ARGB value; other bubbles use all three colors.
   */
  private void setBubbleColors(Bubble bubble, Colors colors) {
    Resources res = getResources();
    if (bubble instanceof TextBubble) {
      bubble.setTextColor(res.getColor(colors.fill));
      bubble.setStrokeColor(0);
      bubble.setFillColor(0);
    } else {
      bubble.setTextColor(res.getColor(colors.text));
      bubble.setStrokeColor(res.getColor(colors.stroke));
      bubble.setFillColor(res.getColor(colors.fill));
    }
  }

  private void setSize(int dimensionId) {
    setSize(getSize(dimensionId));
  }

  /**
   * A diameter of zero or less, such as pencil_none, counts as no pencil, which deselects the
   * toolbar pencil; a positive size selects it.
   */
  private void setSize(float diameter) {
    getEditor().setPencilSize(diameter);
    boolean hasContent = diameter > 0;
    setScrollingEnabled(hasContent);
    Util.setViewSelected(this, R.id.editor_toolbar_pencil, hasContent);
  }

  private void setScrollingEnabled(boolean enabled) {
  }

  private float getSizeFromPrefs() {
    SharedPreferences prefs = getSharedPreferences(PREFS_DRAWING, Context.MODE_PRIVATE);
    // With nothing saved yet, the pencil starts off at the pencil_none size.
    return prefs.getFloat(PREF_PENCIL_SIZE, getSize(R.dimen.pencil_none));
  }

  private float getSize(int dimensionId) {
    return getResources().getDimension(dimensionId);
  }

  /**
   * The defaults are the red swatch; if no text color was saved, the saved or default stroke color
   * is used as the text color rather than red's text color.
   */
  private Colors getColorsFromPrefs() {
    Colors def = COLORID2COLORS.get(R.id.bubble_red);
    SharedPreferences prefs = getSharedPreferences(PREFS_DRAWING, Context.MODE_PRIVATE);
    int fill = prefs.getInt(PREF_COLOR_FILL, def.fill);
    int stroke = prefs.getInt(PREF_COLOR_STROKE, def.stroke);
    int text = prefs.getInt(PREF_COLOR_TEXT, stroke);
    return new Colors(fill, stroke, text);
  }

  /**
   * Colors the new bubble, gives it the current manager, adds it to the editor, and records a
   * ViewParentToggleState for it; this clears redo and refreshes the undo button.
   */
  public void addBubble(Bubble.Type type) {
    EditorView editor = getEditor();
    final Bubble bubble = editor.createBubble(type);
    setBubbleColors(bubble, mColors);
    bubble.setUndoRedoManager(mManager);
    editor.addWidget(bubble);
    addUndoRedoState(new ViewParentToggleState(bubble, null));
  }

  /**
   * Stamps are tinted with the current fill color and tilted by the angle in STAMPID2ANGLE, or 0
   * for stamps without an entry, then recorded for undo like bubbles.
   */
  public void addStamp(int stampId) {
    EditorView editor = getEditor();
    final Stamp stamp = editor.createStamp(STAMPID2RESOURCEID.get(stampId));
    stamp.setColor(getResources().getColor(mColors.fill));
    stamp.setUndoRedoManager(mManager);
    Integer angle = STAMPID2ANGLE.get(stampId);
    stamp.setAngle(angle != null ? angle : 0);
    editor.addWidget(stamp);
    addUndoRedoState(new ViewParentToggleState(stamp, null));
  }

  // ////// inner ////////////////////////

  private static class Colors {
    /**
     * All three fields hold R.color resource ids, or ids read back from preferences, and are
     * resolved to ARGB values with Resources.getColor where they are used.
     */
    public Colors(int fill, int stroke, int text) {
      this.fill = fill;
      this.stroke = stroke;
      this.text = text;
    }

    public int fill, stroke, text;
  }

}
