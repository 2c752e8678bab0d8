package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name: it hands the app's layouts to
 * cards.davno.DataBinderMapperImpl, which adds the base adapters' mapper in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new cards.davno.DataBinderMapperImpl());
  }
}
