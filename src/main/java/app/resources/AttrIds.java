package app.resources;

import ua.otodom.R;

/**
 * Resource attribute ids grouped into two arrays; the ids are pinned in ascending order
 * (res/values/public_uikit.xml), so order matters to any indexed reader.
 */
public final class AttrIds {

  public static final int[] lookIds = {
    R.attr.clearable,
    R.attr.inputIcon,
    R.attr.inputHint,
    R.attr.inputTitle,
    R.attr.iconDisabled,
    R.attr.showOptional
  };
  public static final int[] otherIds = {
    R.attr.maxValue, R.attr.minValue, R.attr.stepValue, R.attr.formattedValue
  };
}
