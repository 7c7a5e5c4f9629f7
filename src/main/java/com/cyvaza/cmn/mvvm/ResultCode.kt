/*
 * Groups integer result codes into families by thousand: 1001–1004, 2001–2005 and 3001–3003,
 * referenced by name rather than value.
 */
package com.cyvaza.cmn.mvvm

object ResultCode {
    const val typeOne = 1001

    const val typeTwo = 1002

    const val typeThree = 1003

    const val typeFour = 1004

    // 2000
    const val typeFive = 2001

    const val typeSix = 2002

    const val typeSeven = 2003

    const val typeEight = 2004

    const val typeNine = 2005

    // 3000
    const val typeTen = 3001

    const val typeEleven = 3002

    const val typeTwelve = 3003
}
