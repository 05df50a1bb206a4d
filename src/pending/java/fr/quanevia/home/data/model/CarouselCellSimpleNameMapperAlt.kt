/*
 * Turns a carousel cell into the simple name of its runtime class, passable as a one-argument
 * function.
 */
package fr.quanevia.home.data.model

import fr.quanevia.home.domain.entity.HomeItem

internal object CarouselCellSimpleNameMapperAlt : Function1<HomeItem.CarouselItem.CarouselCell, CharSequence> {
    override fun invoke(it: HomeItem.CarouselItem.CarouselCell): CharSequence = it.javaClass.simpleName
}
