package com.cyvozo.children.parents.am.modules.video.classroom.bean

/**
 * 低于59为较差，59-88为良好，89及以上为优秀
 */
fun Int.badNormalGood() =  if(this < 59){
    "0"
}else if(this < 89){
    "1"
}else{
    "2"
}
