precision mediump float;

uniform sampler2D textureSampler;
uniform float alpha;

varying vec2 passTexCoords;

void main(void) {
    vec4 color = texture2D(textureSampler, passTexCoords);
    gl_FragColor = vec4(color.rgb, color.a * alpha);
}
