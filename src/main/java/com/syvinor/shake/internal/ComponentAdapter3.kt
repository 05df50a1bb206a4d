package com.syvinor.shake.internal

/**
 * Base of the form and chat adapters (ComponentAdapter2, ComponentAdapter4, ChatSenderAdapter):
 * the same component list as BaseComponentAdapter.
 */
internal abstract class ComponentAdapter3 : BaseComponentAdapter()
