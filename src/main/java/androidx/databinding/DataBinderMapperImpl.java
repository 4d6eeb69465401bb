package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.selvatro.pwdreminder.DataBinderMapperImpl());
  }
}
