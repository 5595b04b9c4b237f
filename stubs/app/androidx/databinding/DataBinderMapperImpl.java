// Replacement for the androidx.databinding runtime (databinding-runtime is not served by any registry):
// the root mapper DataBindingUtil asks; it merges the app's mapper and, through it, the libraries' mappers.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.fenvitor.tintin.DataBinderMapperImpl());
    }
}
