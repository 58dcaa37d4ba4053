package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil asks for every layout; it merges the modules' mappers.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Each module's mapper is added here with addMapper as that module comes into the build.
        addMapper(new com.valrivel.tools.help.DataBinderMapperImpl());
        addMapper(new com.solrino.module_escard.DataBinderMapperImpl());
    }
}
