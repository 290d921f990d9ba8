package com.cyvozo.children.parents.am.modules.video.classroom.local.ui

/** A view of the courseware download (error, low storage); T is the view's own type, for chained setters. */
interface IBaseDownloadUI<T>
