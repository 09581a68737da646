package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil loads: the app's own layouts, then the library ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Only the app module's mapper is registered here.
     */
    DataBinderMapperImpl() {
        addMapper(new com.selrito.photo.frame.DataBinderMapperImpl());
    }
}
