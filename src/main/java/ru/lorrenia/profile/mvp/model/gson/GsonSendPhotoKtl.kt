/*
 * Wraps one non-null photo; Gson maps it under its field name.
 */
package ru.lorrenia.profile.mvp.model.gson

data class GsonSendPhotoKtl(
  var photo: PhotoKtl
)
