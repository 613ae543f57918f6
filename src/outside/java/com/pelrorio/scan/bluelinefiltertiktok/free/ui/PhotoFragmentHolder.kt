package com.pelrorio.scan.bluelinefiltertiktok.free.ui

import app.feature.BaseFragmentHolder

/**
 * Holds only a reference to its PhotoFragment; all other behaviour comes from BaseFragmentHolder.
 */
class PhotoFragmentHolder(val photoFragment: PhotoFragment) : BaseFragmentHolder()
