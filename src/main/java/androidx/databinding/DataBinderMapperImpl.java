package androidx.databinding;

/**
 * The mapper DataBindingUtil creates (the data-binding build normally generates it): hands the
 * app's layouts to com.cn.bellatia.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cn.bellatia.DataBinderMapperImpl());
    }
}
