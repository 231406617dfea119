package app.resources;

/**
 * Resource attribute ids grouped into two arrays; values are fixed integers, so order matters to
 * any indexed reader.
 */
public final class AttrIds {

  public static final int[] lookIds = {
    2130903040,
    2130903041,
    2130903042,
    2130903043,
    2130903044,
    2130903049
  };
  public static final int[] otherIds = {
    2130903046, 2130903047, 2130903048, 2130903050
  };
}
