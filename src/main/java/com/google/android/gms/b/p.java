package com.google.android.gms.b;

/**
 * The shared state that the bitsliced steps v, w and crypto.x read and write: one machine word
 * per field, each bit position an independent lane.
 */
public final class p {
    public int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z,
            a, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM, aN, aO, aP, aQ, aR, aS,
            aT, aU, aV, aW, aX, aY, aZ, aa_2, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al,
            am, an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az, b, bA, bB, bC, bD, bE,
            bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY,
            bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk_2, bl, bm, bn, bo, bp, bq, br,
            bs, bt, bu, bv, bw, bx, by, bz, c, ca, cb, cc, cd, ce, cf, cg, ch, ci, d_3, e_3,
            f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, w, x, y, z;
}
