package com.pelrorio.scan.bluelinefiltertiktok.free.ui
