attribute vec2 position;
attribute vec2 texCoords;

uniform mat4 mvpMatrix;
uniform mat4 transformationMatrix;
uniform vec2 texAtlasSize;
uniform float texAtlasIndex;
uniform float isTerrain;

varying vec2 passTexCoords;

void main(void) {
    vec4 worldPosition = transformationMatrix * vec4(position, 0.0, 1.0);
    gl_Position = mvpMatrix * worldPosition;
    vec2 cell = vec2(mod(texAtlasIndex, texAtlasSize.x), floor(texAtlasIndex / texAtlasSize.x));
    vec2 atlasCoords = (texCoords + cell) / texAtlasSize;
    passTexCoords = mix(atlasCoords, vec2(worldPosition.x, -worldPosition.y) * 2.0, isTerrain);
}
