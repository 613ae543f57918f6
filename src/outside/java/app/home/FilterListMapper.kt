package app.home

/**
 * Passes the video items built from the raw list to ih.e_2.e.
 */
class FilterListMapper<T, R>(private val viewModel: FilterViewModel) : lh.d_2<List<Any>, Any> {
    override fun apply(list: List<Any>): Any {
        return ih.e_2.e(viewModel.toVideoItems(list))
    }
}
