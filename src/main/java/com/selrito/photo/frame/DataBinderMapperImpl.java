/*
 * Maps the app's layout resource ids to the generated data binding classes that wrap an inflated
 * layout. A static table turns each known R.layout id into a local constant from 1 to 20.
 * getDataBinder uses that constant and the tag on the root view, which names the resource folder
 * variant that was inflated, to construct the binding class for that variant. It throws when the
 * tag is missing or matches no variant, and returns null for layout ids not in the table.
 * getLayoutId goes the other way, turning such a tag back into an R.layout id by reflection, while
 * collectDependencies names the base adapters mapper as this mapper's one dependency.
 */
package com.selrito.photo.frame;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.binding.InlineFramesBindingImpl;
import app.binding.EmoticonItemBindingImpl;
import app.binding.FrameSearchItemBinding;
import app.binding.FilterItemBindingImpl;
import app.binding.LayerItemBindingImpl;
import app.binding.EmoticonsFragmentBindingImpl;
import app.binding.EmoticonsFragmentBindingLandImpl;
import app.binding.PhotoFrameBindingImpl;
import app.binding.PhotoFrameFragmentBindingImpl;
import app.binding.EmoticonsSearchBindingImpl;
import app.binding.EmoticonsSearchBindingLandImpl;
import app.binding.FontItemBinding;
import app.binding.FilterDialogSpinnerBinding;
import app.binding.TextOptionItemBinding;
import app.binding.FilterDialogListBinding;
import app.binding.FilterDialogListViewBinding;
import app.binding.TextOptionsBindingImpl;
import app.binding.TextOptionsCompactBindingImpl;
import app.binding.ShareFragmentBindingImpl;
import app.binding.ColorPickerBindingImpl;
import app.binding.FrameItemBinding;
import app.binding.FrameRowBinding;
import app.binding.FontGridBinding;
import app.binding.BottomSheetBinding;
import app.binding.TextOptionsListBinding;
import app.binding.FramesSearchBinding;
import app.binding.FramesSearchPageBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ADAPTEREMOTICONS = 1;

  private static final int LAYOUT_ADAPTERFILTER = 2;

  private static final int LAYOUT_FRAGMENTEMOTICONS = 3;

  private static final int LAYOUT_FRAGMENTEMOTICONSSEARCH = 4;

  private static final int LAYOUT_FRAGMENTFILTERS = 5;

  private static final int LAYOUT_FRAGMENTSHARE = 6;

  private static final int LAYOUT_FRAMEADAPTERFRAMES = 7;

  private static final int LAYOUT_FRAMEFRAGMENTBOTTOMSHEET = 8;

  private static final int LAYOUT_FRAMEFRAGMENTFRAMESSEARCH = 9;

  private static final int LAYOUT_FRAMEFRAGMENTFRAMESSEARCHPAGE = 10;

  private static final int LAYOUT_FRAMEFRAGMENTINLINEFRAMES = 11;

  private static final int LAYOUT_FRAMESEARCHADAPTERFRAMES = 12;

  private static final int LAYOUT_PHOTOFRAMEADAPTERLAYERS = 13;

  private static final int LAYOUT_PHOTOFRAMEFRAGMENTMAIN = 14;

  private static final int LAYOUT_TEXTADAPTERFONTS = 15;

  private static final int LAYOUT_TEXTADAPTERTEXTOPTIONS = 16;

  private static final int LAYOUT_TEXTFRAGMENT = 17;

  private static final int LAYOUT_TEXTFRAGMENTCOLORPICKER = 18;

  private static final int LAYOUT_TEXTFRAGMENTFONTS = 19;

  private static final int LAYOUT_TEXTFRAGMENTOPTIONS = 20;

  /**
   * The initial capacity of 20 equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(20);

  static {
    // Each entry pairs an R.layout id with its local constant; a new layout needs a constant, an
    // entry here and a case in getDataBinder, or its lookup falls through to the final null
    // return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_emoticons, LAYOUT_ADAPTEREMOTICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_filter, LAYOUT_ADAPTERFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoticons, LAYOUT_FRAGMENTEMOTICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emoticons_search, LAYOUT_FRAGMENTEMOTICONSSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_filters, LAYOUT_FRAGMENTFILTERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share, LAYOUT_FRAGMENTSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_adapter_frames, LAYOUT_FRAMEADAPTERFRAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_fragment_bottom_sheet, LAYOUT_FRAMEFRAGMENTBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_fragment_frames_search, LAYOUT_FRAMEFRAGMENTFRAMESSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_fragment_frames_search_page, LAYOUT_FRAMEFRAGMENTFRAMESSEARCHPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_fragment_inline_frames, LAYOUT_FRAMEFRAGMENTINLINEFRAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frame_search_adapter_frames, LAYOUT_FRAMESEARCHADAPTERFRAMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photoframe_adapter_layers, LAYOUT_PHOTOFRAMEADAPTERLAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photoframe_fragment_main, LAYOUT_PHOTOFRAMEFRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_adapter_fonts, LAYOUT_TEXTADAPTERFONTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_adapter_text_options, LAYOUT_TEXTADAPTERTEXTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_fragment, LAYOUT_TEXTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_fragment_color_picker, LAYOUT_TEXTFRAGMENTCOLORPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_fragment_fonts, LAYOUT_TEXTFRAGMENTFONTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.text_fragment_options, LAYOUT_TEXTFRAGMENTOPTIONS);
  }

  @Override
  public List collectDependencies() {
    // The list holds exactly one mapper, the base adapters mapper, added on every call.
    ArrayList result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id absent from the table this yields 0, so the whole switch is skipped and the
    // method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag has the form "<layout folder>/<layout name>_0", so it tells which qualifier
      // variant was inflated, e.g. "layout-land/fragment_emoticons_0" for the landscape file.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root carries no tag is treated as an error rather than returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADAPTEREMOTICONS: {
          // Single-variant layouts accept exactly one tag string; any other value, such as a
          // folder variant with no binding class here, throws below.
          if ("layout/adapter_emoticons_0".equals(tag)) {
            return new EmoticonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_emoticons is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERFILTER: {
          if ("layout/adapter_filter_0".equals(tag)) {
            return new FilterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMOTICONS: {
          // The tag is compared with exact strings, so the order of these checks never changes
          // which class is chosen: the landscape tag builds the Land binding, the default tag the
          // plain one.
          if ("layout-land/fragment_emoticons_0".equals(tag)) {
            return new EmoticonsFragmentBindingLandImpl(component, view);
          }
          if ("layout/fragment_emoticons_0".equals(tag)) {
            return new EmoticonsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoticons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMOTICONSSEARCH: {
          if ("layout/fragment_emoticons_search_0".equals(tag)) {
            return new EmoticonsSearchBindingImpl(component, view);
          }
          if ("layout-land/fragment_emoticons_search_0".equals(tag)) {
            return new EmoticonsSearchBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emoticons_search is invalid. Received: " + tag);
        }
        // fragment_filters has three variants, each with its own binding class: a view tagged
        // "layout-ldrtl-land/fragment_filters_0" gets FilterDialogListViewBinding,
        // "layout-land/..." gets FilterDialogListBinding and "layout/..." gets
        // FilterDialogSpinnerBinding.
        case  LAYOUT_FRAGMENTFILTERS: {
          if ("layout-land/fragment_filters_0".equals(tag)) {
            return new FilterDialogListBinding(component, view);
          }
          if ("layout-ldrtl-land/fragment_filters_0".equals(tag)) {
            return new FilterDialogListViewBinding(component, view);
          }
          if ("layout/fragment_filters_0".equals(tag)) {
            return new FilterDialogSpinnerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filters is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSHARE: {
          if ("layout/fragment_share_0".equals(tag)) {
            return new ShareFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_share is invalid. Received: " + tag);
        }
        // The default frame_adapter_frames tag builds FrameItemBinding, while the landscape tag
        // builds FrameRowBinding.
        case  LAYOUT_FRAMEADAPTERFRAMES: {
          if ("layout/frame_adapter_frames_0".equals(tag)) {
            return new FrameItemBinding(component, view);
          }
          if ("layout-land/frame_adapter_frames_0".equals(tag)) {
            return new FrameRowBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_adapter_frames is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEFRAGMENTBOTTOMSHEET: {
          if ("layout/frame_fragment_bottom_sheet_0".equals(tag)) {
            return new BottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_fragment_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEFRAGMENTFRAMESSEARCH: {
          if ("layout/frame_fragment_frames_search_0".equals(tag)) {
            return new FramesSearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_fragment_frames_search is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEFRAGMENTFRAMESSEARCHPAGE: {
          if ("layout/frame_fragment_frames_search_page_0".equals(tag)) {
            return new FramesSearchPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_fragment_frames_search_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMEFRAGMENTINLINEFRAMES: {
          if ("layout/frame_fragment_inline_frames_0".equals(tag)) {
            return new InlineFramesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_fragment_inline_frames is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAMESEARCHADAPTERFRAMES: {
          if ("layout/frame_search_adapter_frames_0".equals(tag)) {
            return new FrameSearchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frame_search_adapter_frames is invalid. Received: " + tag);
        }
        case  LAYOUT_PHOTOFRAMEADAPTERLAYERS: {
          if ("layout/photoframe_adapter_layers_0".equals(tag)) {
            return new LayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photoframe_adapter_layers is invalid. Received: " + tag);
        }
        // For photoframe_fragment_main the landscape tag builds PhotoFrameFragmentBindingImpl and
        // the default tag PhotoFrameBindingImpl.
        case  LAYOUT_PHOTOFRAMEFRAGMENTMAIN: {
          if ("layout-land/photoframe_fragment_main_0".equals(tag)) {
            return new PhotoFrameFragmentBindingImpl(component, view);
          }
          if ("layout/photoframe_fragment_main_0".equals(tag)) {
            return new PhotoFrameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photoframe_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTADAPTERFONTS: {
          if ("layout/text_adapter_fonts_0".equals(tag)) {
            return new FontItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_adapter_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTADAPTERTEXTOPTIONS: {
          if ("layout/text_adapter_text_options_0".equals(tag)) {
            return new TextOptionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_adapter_text_options is invalid. Received: " + tag);
        }
        // For text_fragment the landscape tag builds TextOptionsCompactBindingImpl and the default
        // tag TextOptionsBindingImpl.
        case  LAYOUT_TEXTFRAGMENT: {
          if ("layout-land/text_fragment_0".equals(tag)) {
            return new TextOptionsCompactBindingImpl(component, view);
          }
          if ("layout/text_fragment_0".equals(tag)) {
            return new TextOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTFRAGMENTCOLORPICKER: {
          if ("layout/text_fragment_color_picker_0".equals(tag)) {
            return new ColorPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for text_fragment_color_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTFRAGMENTFONTS: {
          if ("layout/text_fragment_fonts_0".equals(tag)) {
            return new FontGridBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_fragment_fonts is invalid. Received: " + tag);
        }
        case  LAYOUT_TEXTFRAGMENTOPTIONS: {
          if ("layout/text_fragment_options_0".equals(tag)) {
            return new TextOptionsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_fragment_options is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every local constant from 1 to
    // 20 has a case that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted, so no tag check happens.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag whose name has no R.layout field.
    if (tag == null) {
      return 0;
    }
    // The tag is "<layout folder>/<layout name>_0", as written in the layout's root.
    String name = tag.substring(tag.indexOf('/') + 1, tag.lastIndexOf('_'));
    try {
      // The name is read as a public static int field of R.layout, e.g. tag
      // "layout-land/text_fragment_0" yields the substring "text_fragment" between the first '/'
      // and the last '_', so the result is R.layout.text_fragment.
      return R.layout.class.getField(name).getInt(null);
    } catch (ReflectiveOperationException e) {
      // Any reflective failure, such as a name that is not a field of R.layout, yields 0.
      return 0;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // The bindings notify numeric BR ids and no BR name table is kept.
    return null;
  }
}
