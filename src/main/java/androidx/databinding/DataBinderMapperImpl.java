package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil asks for every layout; it merges the modules' mappers.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Each module's mapper is added here with addMapper as that module comes into the build.
        addMapper(new com.valrivel.tools.help.DataBinderMapperImpl());
        addMapper(new com.solrino.module_escard.DataBinderMapperImpl());
        addMapper(new com.solrino.login.DataBinderMapperImpl());
        addMapper(new com.renlavik.module_call.DataBinderMapperImpl());
        addMapper(new com.solrino.module_notify.DataBinderMapperImpl());
        addMapper(new com.solrino.module_message.DataBinderMapperImpl());
        addMapper(new com.solrino.chat.DataBinderMapperImpl());
        addMapper(new com.solrino.contact.DataBinderMapperImpl());
        addMapper(new com.solrino.module_me.DataBinderMapperImpl());
        addMapper(new com.valrivel.lib_widget.DataBinderMapperImpl());
        addMapper(new com.valrivel.lib_audio.DataBinderMapperImpl());
        addMapper(new com.solrino.module_main.DataBinderMapperImpl());
        addMapper(new com.solrino.module_me.DataBinderMapperImpl());
        addMapper(new com.solrino.module_web.DataBinderMapperImpl());
    }
}
