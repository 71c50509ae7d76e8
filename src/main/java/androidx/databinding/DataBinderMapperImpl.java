/*
 * Registers the app's layout mapper with MergedDataBinderMapper, which then answers
 * DataBindingUtil's lookups from a layout id to its binding class.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads, written here as the data binding compiler would: it hands
 * on to the app's own mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belderen.stotramsangrah.DataBinderMapperImpl());
    }
}
