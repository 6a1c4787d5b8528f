/*
 * Maps a token result to an immutable {"token": value} map; Map.of throws on a null token.
 */
package mappers;
public final class Mapper {
    public static java.util.Map<String, Object> fromTokenResult(auth.TokenResult r) { return java.util.Map.of("token", r.token); }
}
