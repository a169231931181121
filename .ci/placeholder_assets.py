#!/usr/bin/env python3
"""Makes the placeholder assets: the slideshow's three short WAV tones in assets/music/ (8 kHz, 8-bit mono, half a
second) and a solid-colour thumbnail per transition name in assets/thumbs/slideshow/; a solid-colour thumbnail per
filter in assets/thumbs/filters/ (<index>.png, the filter's place in HelperUtils.createEffectList; twelve hues in three
shades); three frames in assets/textures/frames/ with their thumbnails in assets/thumbs/frames/ (<n>.png, a solid
border round a transparent middle). Run from the repository root."""
import glob, math, os, re, struct, zlib, colorsys

ASSETS = 'src/main/assets'
os.makedirs(ASSETS + '/music', exist_ok=True)
for name, hz in (('tone_a4.wav', 440), ('tone_c5.wav', 523), ('tone_e5.wav', 659)):
    rate, count = 8000, 4000
    data = bytes(int(128 + 100 * math.sin(2 * math.pi * hz * i / rate)) for i in range(count))
    header = b'RIFF' + struct.pack('<I', 36 + count) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, rate, rate, 1, 8)
    open(os.path.join(ASSETS, 'music', name), 'wb').write(header + b'data' + struct.pack('<I', count) + data)

def png(path, color, size=16, border=None):
    """A square of one colour (RGB, or RGBA), or only its border of that width round a transparent middle."""
    def chunk(kind, body):
        return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body) & 0xffffffff)
    def pixel(x, y):
        inside = border and border <= x < size - border and border <= y < size - border
        return bytes(len(color)) if inside else bytes(color)
    rows = b''.join(b'\0' + b''.join(pixel(x, y) for x in range(size)) for y in range(size))
    os.makedirs(os.path.dirname(path), exist_ok=True)
    kind = 6 if len(color) == 4 else 2
    open(path, 'wb').write(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, kind, 0, 0, 0))
                           + chunk(b'IDAT', zlib.compress(rows, 9)) + chunk(b'IEND', b''))

names = sorted({m for f in glob.glob('src/main/java/app/transition/*.java')
                for m in re.findall(r'transitionName\s*=\s*"([^"]+)"', open(f).read())})
for i, name in enumerate(names):
    r, g, b = colorsys.hsv_to_rgb(i / len(names), 0.6, 0.9)
    png(os.path.join(ASSETS, 'thumbs/slideshow', name + '.png'), (int(r * 255), int(g * 255), int(b * 255)))
for i in range(36):
    r, g, b = colorsys.hsv_to_rgb(i % 12 / 12, (0.6, 0.9, 0.3)[i // 12], (0.95, 0.6, 1.0)[i // 12])
    png(os.path.join(ASSETS, 'thumbs/filters/%d.png' % i), (int(r * 255), int(g * 255), int(b * 255), 255))
for n, rgba in enumerate(((250, 250, 250, 255), (220, 170, 30, 255), (40, 110, 200, 255))):
    png(os.path.join(ASSETS, 'textures/frames/%d.png' % n), rgba, 128, 10)
    png(os.path.join(ASSETS, 'thumbs/frames/%d.png' % n), rgba, 32, 4)
