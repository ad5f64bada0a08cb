package androidx.databinding;

/**
 * What the data-binding compiler generates beside the app: DataBindingUtil creates it and it hands
 * on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so it is built from within androidx.databinding; it registers the app's
     * mapper once.
     */
    DataBinderMapperImpl() {
        addMapper(new com.fenvaza.mallcomm.DataBinderMapperImpl());
    }
}
