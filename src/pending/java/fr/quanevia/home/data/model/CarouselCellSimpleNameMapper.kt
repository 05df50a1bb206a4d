/*
 * Maps a carousel cell to the simple name of its runtime class, usable as a function value.
 */
package fr.quanevia.home.data.model

import fr.quanevia.home.domain.entity.HomeItem

internal object CarouselCellSimpleNameMapper : Function1<HomeItem.CarouselItem.CarouselCell, CharSequence> {
    override fun invoke(it: HomeItem.CarouselItem.CarouselCell): CharSequence = it.javaClass.simpleName
}
