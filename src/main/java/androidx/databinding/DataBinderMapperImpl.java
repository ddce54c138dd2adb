package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name; generated in a normal build. It hands every layout to
 * the app's AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bellalia.developer2020.AppDataBinderMapper());
    }
}
